package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.fax.util.DateUtils;
import app.fax.util.FaxUtil;
import app.fax.util.PdfCreator;
import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;
import app.listener.TextListener;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.TestSupport;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MainActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;
import server.FaxServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history tab, its refresh from the server, and the status of one fax. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FaxHistoryTest {

    @Rule
    public TemporaryFolder s3 = new TemporaryFolder();
    private MainActivity main;
    private FaxFragment history;
    /** A page picture; a stored page of it is what the rows saved by a send show. */
    private String png;

    @Before
    public void setUp() throws Exception {
        System.setProperty("s3.replacement.dir", s3.getRoot().getPath());
        FaxServer.start();
        png = TestSupport.writePng("page.png", 60, 80, Color.BLUE);
        TestSupport.storePage(png, 0);
    }

    @After
    public void tearDown() {
        System.clearProperty("s3.replacement.dir");
    }

    private void openHistory() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.history.performClick();
        TestSupport.idle();
        history = main.tabSwitcher.faxFragment;
    }

    /** A stored fax to a number ending in n; its id is the row id, newer rows have higher ids. */
    private FaxBean row(int n, String date, int status, String unique, String pdf) {
        FaxBean fax = new FaxBean();
        fax.setDate(date);
        fax.setStatus(status);
        fax.setUnique(unique);
        fax.setPhoneTo("1650253000" + n);
        fax.setFirstPath(png);
        fax.setPdfPath(pdf);
        fax.save();
        return fax;
    }

    private static List<FaxBean> rows() {
        return LitePal.order("id desc").find(FaxBean.class);
    }

    private static FaxBean find(long id) {
        return LitePal.where("id = ?", "" + id).findFirst(FaxBean.class);
    }

    private View item(int position) {
        return history.rcl.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void assertRow(int position, int n, int header, int status, int icon) {
        View item = item(position);
        assertTrue(text(item, R.id.item_fax_phone_to).endsWith("1650253000" + n));
        TextView pre = item.findViewById(R.id.item_fax_pre);
        assertEquals(header != 0 ? View.VISIBLE : View.GONE, pre.getVisibility());
        if (header != 0) assertEquals(main.getString(header), pre.getText().toString());
        assertEquals(main.getString(status), text(item, R.id.item_fax_status_tv));
        assertEquals(main.getDrawable(icon).getConstantState(),
                ((ImageView) item.findViewById(R.id.item_fax_status_img)).getDrawable().getConstantState());
    }

    /** Taps the row and returns the status popup's view. */
    private View tap(int position) {
        item(position).findViewById(R.id.item_fax_item).performClick();
        TestSupport.idle();
        return PopupHelper.fullscreenPopup.getContentView();
    }

    private static void fetchKeys() {
        FaxUtil.fetchAppKey(false, null, null, null);
        TestSupport.waitFor(() -> PrefStore.getSecretKey() != null);
    }

    /** Uploads the file and asks the server to send it, as the Send tab does; returns the saved row. */
    private static FaxBean sendThroughServer(String file) throws Exception {
        int before = rows().size();
        FaxUtil.uploadFile(file, "16502530000", "token-1", false, new TextListener() {
            @Override
            public void onInput(String s) {
            }

            @Override
            public void onCancel() {
            }
        });
        TestSupport.waitFor(() -> rows().size() > before);
        return rows().get(0);
    }

    @Test
    public void historyListsNewestFirstWithHeadersStatusesAndSwipeDelete() {
        String today = DateUtils.getTodayDate();
        row(2, "2020-01-01", 2, "u2", png);
        FaxBean third = row(3, today, 1, "u3", png);
        row(4, today, 3, "u4", png);
        openHistory();
        assertEquals(View.GONE, history.nullData.getVisibility());
        assertEquals(3, history.adapter.getItemCount());
        assertRow(0, 4, R.string.today, R.string.sending, R.mipmap.fax_sending);
        assertRow(1, 3, 0, R.string.successful, R.mipmap.fax_success);
        assertRow(2, 2, R.string.previous, R.string.failed, R.mipmap.fax_failed);

        item(1).findViewById(R.id.item_fax_delete).performClick();
        TestSupport.idle();
        assertEquals(2, rows().size());
        assertNull(find(third.getId()));
        assertRow(1, 2, R.string.previous, R.string.failed, R.mipmap.fax_failed);
        for (int i = 0; i < 2; i++) {
            item(0).findViewById(R.id.item_fax_delete).performClick();
            TestSupport.idle();
        }
        assertTrue(rows().isEmpty());
        assertEquals(View.VISIBLE, history.nullData.getVisibility());
        assertEquals(View.GONE, history.twinklingRefreshLayout.getVisibility());
    }

    @Test
    public void pullToRefreshTakesServerStatusOfFaxesStillSending() throws Exception {
        fetchKeys();
        FaxBean unknown = row(1, DateUtils.getTodayDate(), 3, "unknown-to-server", png);
        FaxBean delivered = sendThroughServer(PdfCreator.buildPdf(Collections.singletonList(png)));
        FaxBean failed = sendThroughServer(png);
        openHistory();
        assertRow(0, 0, R.string.today, R.string.sending, R.mipmap.fax_sending);

        long t = SystemClock.uptimeMillis();
        for (int y = 10; y <= 250; y += 20) {
            history.twinklingRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y,
                    y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        history.twinklingRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 250, 0));
        TestSupport.waitFor(() -> find(delivered.getId()).getStatus() != 3);
        assertEquals(1, find(delivered.getId()).getStatus());
        assertTrue(find(delivered.getId()).getDateNow() != null);
        assertEquals(2, find(failed.getId()).getStatus());
        assertTrue(find(failed.getId()).getFailMsg().contains("not a PDF"));
        assertEquals(3, find(unknown.getId()).getStatus());
        TestSupport.idle();
        assertRow(0, 0, R.string.today, R.string.failed, R.mipmap.fax_failed);
        assertRow(1, 0, 0, R.string.successful, R.mipmap.fax_success);
        assertRow(2, 1, 0, R.string.sending, R.mipmap.fax_sending);
    }

    @Test
    public void tappingRowShowsStatusSharesReportResendsOrCloses() throws Exception {
        TestSupport.storeSubscription("token-1", System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
        fetchKeys();
        String pdf = PdfCreator.buildPdf(Collections.singletonList(png));
        String today = DateUtils.getTodayDate();
        row(1, today, 3, "u1", pdf);
        FaxBean failed = row(2, today, 2, "u2", pdf);
        row(3, today, 1, "u3", pdf);
        openHistory();

        View popup = tap(0);
        assertEquals(main.getString(R.string.your_fax_sent_successfully), text(popup, R.id.status_title));
        popup.findViewById(R.id.status_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getPackageName() + ".provider", uri.getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(pdf).toPath()), in.readAllBytes());
        }
        assertNull(PopupHelper.fullscreenPopup);

        popup = tap(2);
        assertEquals(main.getString(R.string.your_fax_processed), text(popup, R.id.status_title));
        assertEquals(main.getString(R.string.ok), text(popup, R.id.status_btn));
        popup.findViewById(R.id.status_btn).performClick();
        assertNull(PopupHelper.fullscreenPopup);

        popup = tap(1);
        assertEquals(main.getString(R.string.your_fax_failed), text(popup, R.id.status_title));
        popup.findViewById(R.id.status_btn).performClick();
        TestSupport.waitFor(() -> find(failed.getId()).getStatus() == 3);
        assertNotEquals("u2", find(failed.getId()).getUnique());
        assertEquals(FaxUtil.faxUnique, find(failed.getId()).getUnique());
        assertEquals(3, rows().size());
        assertEquals(1, new File(s3.getRoot(), FaxUtil.getBucket() + "/myFiles").listFiles().length);
        assertEquals(main.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }
}
