/*
 * Checks CipherUtil against a direct AES/ECB/PKCS5Padding encryption under FaxUtil.cryptoKey. It
 * then checks that decrypting under another key yields null, and that the same Base64 texts are
 * made and read with SDK_INT set to 25. ECB under a fixed key is deterministic, so ciphertexts can
 * be compared as plain strings.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.fax.util.CipherUtil;
import app.fax.util.FaxUtil;

import static org.junit.Assert.*;

/** Rule: the server protocol's AES/ECB/PKCS5Padding Base64 texts under the app's fixed key. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void rightKeyRoundTripsWrongKeyGivesNull() throws Exception {
        String text = "unique=abc&phoneTo=15551234567";
        // The expected text is built with the JCE and java.util.Base64, without going through
        // CipherUtil.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FaxUtil.cryptoKey.getBytes(StandardCharsets.UTF_8), "AES"));
        String protocol = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));

        String sent = CipherUtil.encryptToBase64(text, FaxUtil.cryptoKey);
        assertEquals(protocol, sent);
        assertEquals(text, CipherUtil.decryptFromBase64(sent, FaxUtil.cryptoKey));
        assertNull(CipherUtil.decryptFromBase64(sent, "WRONG_16_CHARKEY"));

        // A device older than API 26 sends and reads the same texts.
        int sdk = Build.VERSION.SDK_INT;
        // Forces the version CipherUtil sees to 25, so any version-dependent branch there runs.
        // The finally block restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertEquals(protocol, CipherUtil.encryptToBase64(text, FaxUtil.cryptoKey));
            assertEquals(text, CipherUtil.decryptFromBase64(protocol, FaxUtil.cryptoKey));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
