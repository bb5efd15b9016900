package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.fax.util.FaxUtil;
import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;
import app.model.FaxSetting;
import app.network.RxPlugins;
import app.network.RxSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.TestSupport;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.BillActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MainActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;
import server.FaxServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending from the Send tab, its purchase gates and its failures. */
@RunWith(RobolectricTestRunner.class)
public class SendFaxTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TemporaryFolder s3 = new TemporaryFolder();
    private MainActivity main;
    private SendFragment send;

    @Before
    public void setUp() {
        System.setProperty("s3.replacement.dir", s3.getRoot().getPath());
        FaxServer.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("s3.replacement.dir");
    }

    /** Opens MainActivity with two stored pages and a valid US number typed. */
    private void open() throws Exception {
        storePages();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        send = main.tabSwitcher.sendFragment;
        send.etPhoneNumber.setText("6502530000");
    }

    private static void storePages() throws Exception {
        TestSupport.storePage(TestSupport.writePng("a.png", 60, 80, Color.BLUE), 0);
        TestSupport.storePage(TestSupport.writePng("b.png", 60, 80, Color.RED), 1);
    }

    private static List<FaxBean> rows() {
        return LitePal.order("id desc").find(FaxBean.class);
    }

    private String text(int id) {
        return main.getString(id);
    }

    @Test
    public void sendUploadsPdfSavesSendingRowClearsPagesAndAsksForRating() throws Exception {
        TestSupport.storeSubscription("token-1", System.currentTimeMillis() + DAY);
        open();
        assertNull(PrefStore.getS3Key());
        for (int n = 1; n <= 4; n++) {
            final int sent = n;
            send.send.performClick();
            TestSupport.waitFor(() -> rows().size() == sent);
            assertEquals(text(R.string.send_success), ShadowToast.getTextOfLatestToast());
            boolean prompt = PopupHelper.dimmedPopup != null && PopupHelper.dimmedPopup.isShowing();
            assertEquals("rating prompt after send " + n, n == 1 || n == 4, prompt);
            if (prompt) {
                assertNotNull(PopupHelper.dimmedView.findViewById(R.id.like_yes));
                PopupHelper.dismissDimmed(main);
            }
            assertEquals(n, PrefStore.getCommendCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(LitePal.where("type = 1").find(PageBean.class).isEmpty());
            assertEquals(1, send.adapter.getPages().size());
            storePages();
            EventBus.getDefault().post(new FaxSetting());
            TestSupport.idle();
        }
        // the first send fetched the keys; the row of the latest send points at its PDF, uploaded as is
        assertNotNull(PrefStore.getS3Key());
        assertNotNull(PrefStore.getAccessKey());
        assertNotNull(PrefStore.getSecretKey());
        FaxBean fax = rows().get(0);
        assertEquals(3, fax.getStatus());
        assertEquals("16502530000", fax.getPhoneTo());
        assertEquals(2, fax.getPages());
        assertEquals(FaxUtil.faxUnique, fax.getUnique());
        byte[] pdf = Files.readAllBytes(new File(fax.getPdfPath()).toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
        File[] uploads = new File(s3.getRoot(), FaxUtil.getBucket() + "/myFiles").listFiles();
        assertEquals(4, uploads.length);
        boolean found = false;
        for (File upload : uploads) {
            found |= Arrays.equals(pdf, Files.readAllBytes(upload.toPath()));
        }
        assertTrue("uploaded PDF", found);
    }

    @Test
    public void sendWithoutTokenOrLiveSubscriptionOpensSubscriptionScreen() throws Exception {
        TestSupport.storeSubscription("token-1", System.currentTimeMillis() - 1000);
        open();
        send.send.performClick();
        assertEquals(BillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle();
        LitePal.deleteAll(SubscribeBean.class);
        TestSupport.storeSubscription("", System.currentTimeMillis() + DAY);
        send.send.performClick();
        assertEquals(BillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle();
        assertTrue(rows().isEmpty());
        assertNull(PrefStore.getS3Key());
        assertEquals(0, s3.getRoot().listFiles().length);
    }

    @Test
    public void noNetworkOrServerErrorShowsSendFailedAndSavesNoRow() throws Exception {
        TestSupport.storeSubscription("token-1", System.currentTimeMillis() + DAY);
        open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        send.send.performClick();
        TestSupport.idle();
        assertEquals(text(R.string.send_fax_failed), ShadowToast.getTextOfLatestToast());
        assertNull(PrefStore.getS3Key());

        // Keys from the server, then a stale app key: the server refuses the send request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FaxUtil.fetchAppKey(false, null, null, null);
        TestSupport.waitFor(() -> PrefStore.getSecretKey() != null);
        PrefStore.setS3Key("0123456789abcdef");
        ShadowToast.reset();
        send.send.performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast(text(R.string.send_fax_failed)));
        assertEquals(1, new File(s3.getRoot(), FaxUtil.getBucket() + "/myFiles").listFiles().length);
        assertTrue(rows().isEmpty());
        assertEquals(0, PrefStore.getCommendCount());

        // A page that is no picture, with the keys fetched first: no PDF, so nothing is sent.
        PrefStore.setS3Key("");
        Files.write(new File(main.getFilesDir(), "b.png").toPath(), new byte[]{1, 2, 3});
        ShadowToast.reset();
        send.send.performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast(text(R.string.send_fax_failed)));
        assertEquals(1, new File(s3.getRoot(), FaxUtil.getBucket() + "/myFiles").listFiles().length);
        assertTrue(rows().isEmpty());
    }

    /** Rule: what a scheduler hook returns is the scheduler that the requests use. */
    @Test
    public void schedulerHooksGiveTheRequestsScheduler() {
        Scheduler other = Schedulers.single();
        Scheduler main = RxSchedulers.getScheduler();
        RxPlugins.onSchedulerHandler = scheduler -> other;
        RxPlugins.onInitHandler = callable -> other;
        try {
            assertSame(other, RxSchedulers.getScheduler());
            assertSame(other, RxPlugins.initScheduler(() -> main));
        } finally {
            RxPlugins.onInitHandler = null;
            RxPlugins.onSchedulerHandler = null;
        }
    }
}
