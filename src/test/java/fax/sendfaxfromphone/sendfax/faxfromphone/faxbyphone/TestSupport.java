/*
 * Static helpers that the tests share. idle runs the main looper's due tasks, and waitFor repeats
 * that step until a condition holds, so results that worker threads post back to the main thread
 * get delivered. writePng and storePage build fixtures: a real PNG file in the app's files folder,
 * then a saved page row pointing at it whose id the tests use to look the row up later.
 * storeSubscription saves a subscription row directly, and QueryProvider gives subclasses a
 * provider that only has to implement query.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: waiting for work on other threads, pictures, stored rows. */
public final class TestSupport {

    /**
     * Private so the class is never instantiated.
     */
    private TestSupport() {
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only tasks due at the current fake time; delayed tasks wait until a test moves the
        // clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while other threads finish their work. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the looper's clock, because the awaited work runs
        // on real threads; it is 15 s from the call.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The condition is checked right after each idle, before any sleep, so a condition
            // that already holds returns at once.
            idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which is what ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("condition not reached in time");
            try {
                // The 20 ms pause gives worker threads time to post their results before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption becomes an unchecked exception, failing the test.
                throw new RuntimeException(e);
            }
        }
    }

    /** A solid-colour PNG in the app's files folder. */
    public static String writePng(String name, int width, int height, int color) throws IOException {
        // Width and height must be positive or createBitmap throws; eraseColor fills every pixel,
        // and PNG is lossless, so each decoded pixel equals color.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Reusing a name overwrites the earlier file.
        File file = new File(FaxApplication.getContext().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A stored page of type 1 (an album or camera page) at that index; its id is the row id. */
    public static PageBean storePage(String path, int index) {
        PageBean page = new PageBean();
        page.setType(1);
        page.setPath(path);
        page.setOldPath(path);
        page.setIndex(index);
        // save assigns the row id to the bean, so the returned page carries it.
        page.save();
        return page;
    }

    /** The subscription row the server's answer leaves, as a test's own way past the purchase check. */
    public static void storeSubscription(String token, long expiryTimeMillis) {
        SubscribeBean bean = new SubscribeBean();
        bean.setPurchaseToken(token);
        bean.setSubscriptionId("subs");
        // Start time is the moment of the call, and the expiry is stored exactly as the caller
        // gives it.
        bean.setStartTimeMillis(System.currentTimeMillis());
        bean.setExpiryTimeMillis(expiryTimeMillis);
        bean.save();
    }

    /** A content provider that only answers queries, standing in for the ones the app reads. */
    public abstract static class QueryProvider extends ContentProvider {
        /**
         * Returning true reports the provider as started; the write methods return null or 0,
         * meaning nothing is inserted, deleted or updated.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
