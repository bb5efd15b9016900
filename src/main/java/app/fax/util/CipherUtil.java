/*
 * AES encryption in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of a string, with Base64
 * string wrappers on top. Every layer catches all exceptions and returns null, so a null from the
 * Base64 methods can mean a bad key length, malformed input or the wrong key.
 */
package app.fax.util;

import android.os.Build;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static byte[] decrypt(byte[] bytes, String aesKey) {
        try {
            return crypt(bytes, aesKey.getBytes("UTF-8"), Cipher.DECRYPT_MODE);
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] bytes, String aesKey) {
        try {
            return crypt(bytes, aesKey.getBytes("UTF-8"), Cipher.ENCRYPT_MODE);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The key bytes must be 16, 24 or 32 long for AES; any other length makes init throw, and the
     * result is null.
     */
    public static byte[] crypt(byte[] bytes, byte[] aesKeyBytes, int opmode) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(opmode, secretKeySpec);
            return cipher.doFinal(bytes);
        } catch (Exception unused) {
            return null;
        }
    }

    public static String decryptFromBase64(String decryptString, String aesKey) {
        try {
            // Restores '+' characters that arrived as spaces and strips CR and LF characters
            // before decoding.
            decryptString = decryptString.replaceAll(" ", "+").replaceAll("\r|\\r|\n|\\n", "");
            byte[] bytes = new byte[0];
            // java.util.Base64 exists only from API 26, so older devices use android.util.Base64.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bytes = Base64.getDecoder().decode(decryptString);
            } else {
                bytes = android.util.Base64.decode(decryptString, android.util.Base64.DEFAULT);
            }
            byte[] result = decrypt(bytes, aesKey);
            // If decrypt returned null, this constructor throws, and the catch returns null.
            return new String(result, "UTF-8");
        } catch (Exception unused) {
            return null;
        }
    }

    public static String encryptToBase64(String encryptString, String aesKey) {
        byte[] result = new byte[0];
        try {
            result = encrypt(encryptString.getBytes("UTF-8"), aesKey);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Base64.getEncoder().encodeToString(result);
            }
            // NO_WRAP keeps the output on one line, matching the unwrapped output of
            // java.util.Base64's encoder on newer devices.
            return android.util.Base64.encodeToString(result, android.util.Base64.NO_WRAP);
        } catch (Exception unused) {
            return null;
        }
    }

}
