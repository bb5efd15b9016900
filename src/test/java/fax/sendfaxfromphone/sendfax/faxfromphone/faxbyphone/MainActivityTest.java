/*
 * Drives the real start-up path, the splash screen and then MainActivity. It checks the tab bar,
 * fragment reuse, EventBus clean-up on recreate, and the hiding of upgrade banners for members
 * only. startMain is shared with the other tests. Membership comes from SubscribeBean rows stored
 * through TestSupport, with each expiry compared against the current time.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fax.util.AppUtils;
import app.pager.FragmentSwitcher;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MainActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.SplashActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;

import org.litepal.LitePal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tabs and membership, from the start; the expiry rule of AppUtils.isMember. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity as the splash's start button opens it. */
    static MainActivity startMain() {
        // Granting SplashActivity.PERMISSIONS up front keeps the splash from asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_start).performClick();
        // MainActivity is built from the start button's Intent, so any extras it carries are used.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idle();
        return main;
    }

    @Test
    public void tabsSwitchFragmentsAndHistoryButtonBringsBackSend() {
        MainActivity main = startMain();
        FragmentSwitcher tabs = main.tabSwitcher;
        assertShown(main, main.send, tabs.sendFragment);
        // The history fragment is created only when its tab is first chosen.
        assertNull(tabs.faxFragment);
        Fragment send = tabs.sendFragment;

        main.history.performClick();
        TestSupport.idle();
        assertShown(main, main.history, tabs.faxFragment);
        Fragment fax = tabs.faxFragment;
        main.setting.performClick();
        TestSupport.idle();
        assertShown(main, main.setting, tabs.settingFragment);
        main.send.performClick();
        TestSupport.idle();
        // Returning to a tab shows the same fragment instance again, not a new one.
        assertShown(main, main.send, send);
        main.history.performClick();
        TestSupport.idle();
        assertShown(main, main.history, fax);
        // Three tabs visited give exactly three fragments, so switching shows and hides fragments
        // without adding duplicates.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());

        View sendFax = fax.requireView().findViewById(R.id.history_send_fax);
        assertTrue(sendFax.isShown());
        sendFax.performClick();
        TestSupport.idle();
        // The history screen's send button also checks the Send tab's radio button.
        assertTrue(main.send.isChecked());
        assertShown(main, main.send, send);

        // A rebuilt screen: the bus lets go of the old tabs.
        Fragment setting = tabs.settingFragment;
        main.recreate();
        TestSupport.idle();
        // After recreate, the old fragment instances must no longer be registered with the default
        // bus.
        assertFalse(EventBus.getDefault().isRegistered(send));
        assertFalse(EventBus.getDefault().isRegistered(setting));
    }

    /** The chosen tab's fragment alone is visible and its label alone has the app colour. */
    private static void assertShown(MainActivity main, RadioButton tab, Fragment fragment) {
        int chosen = main.getColor(R.color.app_color);
        int grey = main.getColor(R.color.select_grey);
        for (RadioButton b : new RadioButton[]{main.send, main.history, main.setting}) {
            // Every label is checked, so a stale highlight on another tab also fails.
            assertEquals(b == tab ? chosen : grey, b.getCurrentTextColor());
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Every fragment the manager holds is checked, and only the expected one may be
            // visible.
            assertEquals(f == fragment, f.isVisible());
        }
    }

    @Test
    public void upgradeBannersHideForMemberOnly() {
        assertBanners(startMain(), View.VISIBLE);
        // 86400000 ms is one day, so this subscription is live, and a fresh startMain reads it.
        TestSupport.storeSubscription("token", System.currentTimeMillis() + 86400000L);
        assertBanners(startMain(), View.GONE);
    }

    private static void assertBanners(MainActivity main, int visibility) {
        assertEquals(visibility, main.tabSwitcher.sendFragment.sendBill.getVisibility());
        // Both tabs are opened so that their fragments and views exist.
        main.history.performClick();
        main.setting.performClick();
        TestSupport.idle();
        View fax = main.tabSwitcher.faxFragment.requireView();
        View setting = main.tabSwitcher.settingFragment.requireView();
        assertEquals(visibility, fax.findViewById(R.id.fax_vip_lly).getVisibility());
        assertEquals(visibility, setting.findViewById(R.id.setting_vip).getVisibility());
        assertEquals(visibility, setting.findViewById(R.id.setting_restore).getVisibility());
    }

    /** Rule: a member needs a stored subscription whose expiry is still ahead. */
    @Test
    public void isMemberChecksExpiry() {
        assertFalse(AppUtils.isMember());
        TestSupport.storeSubscription("old", System.currentTimeMillis() - 1000);
        assertFalse(AppUtils.isMember());
        // Clears the expired row so the next check sees only the live subscription.
        LitePal.deleteAll(SubscribeBean.class);
        // An expiry 60 s ahead is enough to count as a member for the rest of the test.
        TestSupport.storeSubscription("new", System.currentTimeMillis() + 60000);
        assertTrue(AppUtils.isMember());
    }
}
