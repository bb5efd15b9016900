/*
 * Tests the subscription screen and the settings tab against the billing client's test hooks and
 * FaxServer. Each test fills the fake store with product details or owned purchases before
 * building a screen, clicks through it, and checks the saved SubscribeBean row, started intents
 * and toasts. Restore and purchase results arrive off the main thread, so the tests wait for the
 * stored row. An After method clears the billing client's test state so no product or purchase
 * carries over into the next test.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.fax.util.AppLinks;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.TestSupport;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.BillingApi;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.SettingFragment;
import server.FaxServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The subscription screen, and the settings tab with its More screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @After
    public void resetBilling() {
        // Without this reset, purchases added in one test would make a restore succeed in another.
        BillingClient.resetForTest();
    }

    @Test
    public void billShowsPricesBuysRestoresOpensLinksAndCloses() {
        FaxServer.start();
        // Each product's price appears in its label as the duration followed by the price in
        // brackets, for example 1 Week($5.99).
        BillingClient.addSkuDetailsForTest("week_price_5.99", "subs", "$5.99");
        BillingClient.addSkuDetailsForTest("month_price_18.99", "subs", "$18.99");
        BillingClient.addSkuDetailsForTest("year_price_87.99", "subs", "$87.99");
        TestSupport.idle();
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        // The idle after setup lets the prices that arrive by callback reach the text views.
        TestSupport.idle();
        assertEquals("1 Week($5.99)", bill.weekPrice.getText().toString());
        assertEquals("1 Month($18.99)", bill.monthPrice.getText().toString());
        assertEquals("1 Year($87.99)", bill.yearPrice.getText().toString());
        // Unpaid: the purchase ends cancelled and nothing is stored.
        click(bill, R.id.bill_week_in);
        assertNull(LitePal.findFirst(SubscribeBean.class));
        assertFalse(bill.isFinishing());
        click(bill, R.id.bill_term);
        assertEquals(AppLinks.termsUrl, shadowOf(bill).getNextStartedActivity().getDataString());
        click(bill, R.id.bill_privacy);
        assertEquals(AppLinks.privacyPolicyUrl, shadowOf(bill).getNextStartedActivity().getDataString());
        click(bill, R.id.bill_close);
        assertTrue(bill.isFinishing());

        // The purchase already owned is what restore finds, and its token becomes the stored one.
        BillingClient.addPurchaseForTest("year_price_87.99", "old-token");
        BillActivity restore = Robolectric.buildActivity(BillActivity.class).setup().get();
        click(restore, R.id.bill_restore);
        TestSupport.waitFor(restore::isFinishing);
        assertEquals("old-token", LitePal.findFirst(SubscribeBean.class).getPurchaseToken());

        // The next purchase flow succeeds, unlike the cancelled one earlier in this test.
        BillingClient.payNextPurchaseForTest();
        BillActivity buy = Robolectric.buildActivity(BillActivity.class).setup().get();
        TestSupport.idle();
        click(buy, R.id.bill_mouth_in);
        // The purchase result is saved on another thread, so the test waits until the stored token
        // changes.
        TestSupport.waitFor(() -> !"old-token".equals(LitePal.findFirst(SubscribeBean.class).getPurchaseToken()));
        List<Purchase> owned = BillingApi.getInstance().queryPurchases("subs");
        // Index 1 is the purchase just made, listed after the one added for restore; the stored
        // row now holds its token.
        assertEquals(owned.get(1).getPurchaseToken(), LitePal.findFirst(SubscribeBean.class).getPurchaseToken());
        assertFalse(buy.isFinishing());
        // A successful buy closes the screen only after a 200 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void settingsVersionContactShareRestoreAndMore() {
        FaxServer.start();
        BillingClient.addPurchaseForTest("year_price_87.99", "restore-token");
        SettingFragment setting = openSettings();
        assertEquals("V 1.0", ((TextView) setting.requireView().findViewById(R.id.setting_code)).getText().toString());
        Activity main = setting.requireActivity();
        click(main, R.id.setting_contact);
        // Contact and share start wrapper intents that carry the real intent in EXTRA_INTENT, as a
        // chooser does.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + AppLinks.supportEmail, mail.getDataString());
        click(main, R.id.setting_share);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppLinks.playStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        click(main, R.id.setting_restore);
        // Restore stores the owned purchase on another thread, so the test waits until a row
        // exists.
        TestSupport.waitFor(() -> LitePal.findFirst(SubscribeBean.class) != null);
        assertEquals("restore-token", LitePal.findFirst(SubscribeBean.class).getPurchaseToken());
        assertEquals(main.getString(R.string.subscribe_resume_successfully), ShadowToast.getTextOfLatestToast());
        // After a successful restore the upgrade and restore rows of the settings tab are hidden.
        assertEquals(View.GONE, setting.upgrade.getVisibility());
        assertEquals(View.GONE, setting.llyRestore.getVisibility());

        click(main, R.id.setting_more);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(more, R.id.setting_term);
        assertEquals(AppLinks.termsUrl, shadowOf(more).getNextStartedActivity().getDataString());
        click(more, R.id.setting_privacy);
        assertEquals(AppLinks.privacyPolicyUrl, shadowOf(more).getNextStartedActivity().getDataString());
        click(more, R.id.setting_cancel_subscription);
        // Cancelling opens the Play Store subscriptions page, not a screen in the app.
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(more).getNextStartedActivity().getDataString());
        click(more, R.id.more_back);
        assertTrue(more.isFinishing());
    }

    @Test
    public void restoreWithoutPurchasesStoresNothingAndKeepsTheRows() {
        // No purchase is added here, and the After reset left none from earlier tests, so restore
        // finds nothing.
        SettingFragment setting = openSettings();
        click(setting.requireActivity(), R.id.setting_restore);
        assertEquals(setting.getString(R.string.subscribe_resume_failed), ShadowToast.getTextOfLatestToast());
        assertNull(LitePal.findFirst(SubscribeBean.class));
        assertEquals(View.VISIBLE, setting.upgrade.getVisibility());
        assertEquals(View.VISIBLE, setting.llyRestore.getVisibility());
    }

    private static SettingFragment openSettings() {
        // Runs pending main-looper work before MainActivity is built.
        TestSupport.idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_setting);
        // The settings fragment is read from the tab switcher after the settings tab is clicked.
        return main.tabSwitcher.settingFragment;
    }

    /** Clicks the view and lets ButterKnife's one-click-per-frame guard reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }
}
