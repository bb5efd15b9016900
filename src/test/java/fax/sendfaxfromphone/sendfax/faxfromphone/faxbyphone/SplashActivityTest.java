/*
 * Drives SplashActivity through its two start paths: a first start that asks for permissions and
 * then holds on the start button, and a start with permissions already granted that moves to
 * MainActivity after a timer or on the button. Each test builds the activity with setup(), moves
 * the main looper's fake clock forward to run delayed work, and reads started intents from the
 * activity's shadow. The shared PrefStore cover flag picks the path, so a test checks or sets it
 * before building the splash.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import app.fax.util.PrefStore;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MainActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.SplashActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** First start without permissions: asks for them, then the cover flag holds the splash for the button. */
    @Test
    public void firstStartRequestsPermissionsAndWaitsForStart() {
        // Preconditions for the first-start path: the test application is the app's singleton, and
        // the cover flag is already set on a fresh run.
        assertSame(RuntimeEnvironment.getApplication(), FaxApplication.getInstance());
        assertTrue(PrefStore.isCoverAdded());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(64, request.requestCode);
        assertArrayEquals(SplashActivity.PERMISSIONS, request.requestedPermissions);
        assertEquals(View.GONE, splash.relOne.getVisibility());
        // Takes the permission screen's intent off the queue, so that later reads see only what
        // the splash starts; without it the null check after the five-second wait would fail.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen

        // One result per requested permission, all of them granted, so the handler takes its
        // granted branch.
        int[] granted = new int[4];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(64, SplashActivity.PERMISSIONS, granted);
        assertFalse(PrefStore.isCoverAdded());
        assertEquals(View.VISIBLE, splash.llyTwo.getVisibility());
        // Five seconds is well past the two-second timer of the granted path, so the null shows no
        // timer runs while the cover flag holds the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.splash_start).performClick();
        // Runs the work the click posted before the next intent is read.
        TestSupport.idle();
        assertMain(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /** With permissions and no cover flag: the splash moves on after 2 s, or once on start. */
    @Test
    public void grantedStartMovesOnAfterTwoSecondsOrOnStartOnce() {
        // Permissions are granted before setup, so the splash has nothing to ask for and no
        // request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        PrefStore.setCoverAdded(false);
        SplashActivity timed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(timed).getLastRequestedPermission());
        assertEquals(View.VISIBLE, timed.relOne.getVisibility());
        assertEquals(View.GONE, timed.llyTwo.getVisibility());
        // The waits of 1900 ms and then 100 ms bracket the delay: nothing is started at 1.9 s, and
        // MainActivity is started at exactly 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(timed).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertMain(shadowOf(timed).getNextStartedActivity());

        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tapped.findViewById(R.id.splash_start).performClick();
        assertMain(shadowOf(tapped).getNextStartedActivity());
        // Three seconds covers the timer posted at setup, so the null shows the tap leaves exactly
        // one start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(tapped).getNextStartedActivity());
    }

    /**
     * Dereferences the intent directly, so a missing start fails with a NullPointerException, not
     * an assertion message.
     */
    private static void assertMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
