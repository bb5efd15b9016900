/*
 * Exercises the page editor, the crop screen and the adjust screen on real PNG files stored as
 * page rows. The editor tests read the shown bitmap's centre pixel to tell which page or filter is
 * on screen. Crop and adjust results are checked by reloading the page row and decoding the new
 * file it points to. Crop and adjust do their work on other threads, so these tests wait with
 * TestSupport.waitFor. Clicks always idle the looper afterwards, and drags map bitmap coordinates
 * to touch points through the image matrix.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.fax.util.AppLinks;
import app.fax.util.PopupHelper;
import app.fax.util.PrefStore;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.TestSupport;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.ImageFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page editor, the crop screen and the adjust screen. */
@RunWith(RobolectricTestRunner.class)
public class PageEditTest {

    @Test
    public void editorShowsPagesInIndexOrderWithCounterAndRatingPrompt() throws Exception {
        // Pages are stored with indices 2, 0 and 1, so the editor's ordering puts BLUE first and
        // RED third; the counter is the one-based position over the page count.
        TestSupport.storePage(TestSupport.writePng("a.png", 8, 8, Color.RED), 2);
        TestSupport.storePage(TestSupport.writePng("b.png", 8, 8, Color.BLUE), 0);
        TestSupport.storePage(TestSupport.writePng("c.png", 8, 8, Color.GREEN), 1);
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class).setup();
        ImageEditActivity edit = controller.get();
        TextView counter = edit.findViewById(R.id.page_select);
        assertEquals("1/3", counter.getText().toString());
        assertEquals(Color.BLUE, shownPixel(edit));
        edit.viewPager.setCurrentItem(2);
        // The idle lets the page-change callback update the counter before it is read.
        TestSupport.idle();
        assertEquals("3/3", counter.getText().toString());
        assertEquals(Color.RED, shownPixel(edit));

        // First visit: the rating prompt after 200 ms; yes opens the store page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The popup is read through a static field on PopupHelper, so its content view is only
        // available while that field is set.
        PopupHelper.fullscreenPopup.getContentView().findViewById(R.id.like_yes).performClick();
        Intent store = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("details?id=" + edit.getPackageName()));
        // Not offered again on the next visit.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(PopupHelper.fullscreenPopup);
        // With the flag set again, no opens the feedback e-mail.
        PrefStore.setFirstAddFile(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupHelper.fullscreenPopup.getContentView().findViewById(R.id.like_no).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + AppLinks.supportEmail), mail.getData());
    }

    @Test
    public void cropRotatesCropsFiltersAndPointsThePageAtTheNewFile() throws Exception {
        // A wide 60x20 picture whose channels all differ, so a result where red equals green
        // cannot be the untouched colour.
        String path = TestSupport.writePng("crop.png", 60, 20, Color.rgb(200, 60, 60));
        long id = TestSupport.storePage(path, 0).getId();
        // Opened from the editor's crop button; the editor stops while the crop screen is on top.
        ActivityController<ImageEditActivity> editor = Robolectric.buildActivity(ImageEditActivity.class).setup();
        click(editor.get(), R.id.page_crop);
        Intent opened = shadowOf(editor.get()).getNextStartedActivity();
        // The editor is paused and stopped as it would be behind the crop screen, so restarting it
        // later has to reload the page.
        editor.pause().stop();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, opened).setup().get();
        TextView selectAll = crop.findViewById(R.id.crop_select_all);
        // The select-all button toggles its label: find_border after the first tap, select_all
        // after the second.
        click(crop, R.id.crop_select_all);
        assertEquals(crop.getString(R.string.find_border), selectAll.getText().toString());
        click(crop, R.id.crop_select_all);
        assertEquals(crop.getString(R.string.select_all), selectAll.getText().toString());
        click(crop, R.id.crop_left);
        // Rotations add up modulo 360: left gives 270, and two rights take 270 to 450, which is
        // shown as 90.
        assertEquals(270f, crop.cropImageView.getRotation(), 0f);
        click(crop, R.id.crop_right);
        click(crop, R.id.crop_right);
        assertEquals(90f, crop.cropImageView.getRotation(), 0f);
        // Drag both right corners to the middle: the crop keeps the left 30x20.
        drag(crop.cropImageView, 60, 0, 30, 0);
        drag(crop.cropImageView, 60, 20, 30, 20);

        click(crop, R.id.crop_done);
        // Saving runs on another thread, so the test waits until the screen finishes before
        // reading the row.
        TestSupport.waitFor(crop::isFinishing);
        String saved = LitePal.where("id = ?", "" + id).findFirst(PageBean.class).getPath();
        assertNotEquals(path, saved);
        Bitmap out = BitmapFactory.decodeFile(saved);
        // The saved file is 20x30 because the 30x20 crop is rotated by 90 degrees, which swaps
        // width and height.
        assertEquals(20, out.getWidth());
        assertEquals(30, out.getHeight());
        // (10, 15) is the centre of the 20x30 result; it differs from the source colour and has
        // equal red and green, so a filter changed it.
        int pixel = out.getPixel(10, 15);
        assertNotEquals(Color.rgb(200, 60, 60), pixel);
        assertEquals(Color.red(pixel), Color.green(pixel));
        // Back in the editor, its page shows the cropped picture.
        editor.restart().start().resume();
        TestSupport.idle();
        Bitmap shown = shownBitmap(((ImageFragment) editor.get().adapter.getItem(0)).image);
        assertEquals(20, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void adjustModesBarsResetAndSaveOrKeepThePage() throws Exception {
        String path = TestSupport.writePng("adjust.png", 20, 20, Color.rgb(200, 60, 60));
        PageBean page = TestSupport.storePage(path, 0);
        Intent intent = new Intent().putExtra("page_bean", page);
        // Both back and cancel leave after a mode change without saving: the row still points at
        // the original file.
        for (int id : new int[]{R.id.adjust_back, R.id.adjust_cancel}) {
            AdjustActivity left = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
            click(left, R.id.adjust_radio_bw);
            click(left, id);
            assertTrue(left.isFinishing());
            assertEquals(path, LitePal.where("id = ?", "" + page.getId()).findFirst(PageBean.class).getPath());
        }

        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
        int original = shownPixel(adjust.img);
        click(adjust, R.id.adjust_radio_bw);
        int bw = shownPixel(adjust.img);
        click(adjust, R.id.adjust_radio_gray);
        int gray = shownPixel(adjust.img);
        assertNotEquals(original, bw);
        assertNotEquals(bw, gray);
        // Gray mode gives a pixel with equal red and blue, unlike both the original and
        // black-and-white.
        assertEquals(Color.red(gray), Color.blue(gray));
        ((SeekBar) adjust.findViewById(R.id.adjust_seek_brightness)).setProgress(45);
        // The brightness bar's work runs on its own thread, so the test waits until red rises
        // above the gray value.
        TestSupport.waitFor(() -> Color.red(shownPixel(adjust.img)) > Color.red(gray));
        int bright = shownPixel(adjust.img);
        SeekBar contrastBar = adjust.findViewById(R.id.adjust_seek_contrast);
        contrastBar.setProgress(5);
        TestSupport.waitFor(() -> shownPixel(adjust.img) != bright);
        // Back to 25 first: each bar change starts its own thread, so a reset that moved both bars
        // would race three runs with different values.
        contrastBar.setProgress(25);
        // Contrast back at 25 yields the bright pixel again, so 25 leaves contrast unchanged.
        TestSupport.waitFor(() -> shownPixel(adjust.img) == bright);
        click(adjust, R.id.adjust_reset);
        // After reset the picture matches plain gray mode again, so reset undoes the brightness
        // change.
        TestSupport.waitFor(() -> shownPixel(adjust.img) == gray);

        click(adjust, R.id.adjust_set);
        // The screen is finishing right after the click and its idle, and the saved file holds the
        // gray pixel, so the last shown picture is what gets saved.
        assertTrue(adjust.isFinishing());
        String saved = LitePal.where("id = ?", "" + page.getId()).findFirst(PageBean.class).getPath();
        assertNotEquals(path, saved);
        assertEquals(gray, BitmapFactory.decodeFile(saved).getPixel(10, 10));
    }

    /** Clicks the view and lets ButterKnife's one-click-per-frame guard reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static int shownPixel(ImageEditActivity edit) {
        // Takes the fragment for the current pager position from the adapter.
        ImageFragment page = (ImageFragment) edit.adapter.getItem(edit.viewPager.getCurrentItem());
        return shownPixel(page.image);
    }

    private static int shownPixel(ImageView view) {
        Bitmap bitmap = shownBitmap(view);
        // The centre pixel; with solid-colour fixtures every pixel matches it.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap shownBitmap(ImageView view) {
        // Throws ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Drags the crop corner at bitmap point (fx, fy) to (tx, ty), touching the view where it shows them. */
    private static void drag(View view, float fx, float fy, float tx, float ty) {
        float[] p = {fx, fy, tx, ty};
        ((ImageView) view).getImageMatrix().mapPoints(p);
        // The left padding is added to both x and y, so touches land right only when the top
        // padding equals the left.
        int pad = view.getPaddingLeft();
        // All three events share one timestamp: a down at the corner, one move to the target, then
        // an up there.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] + pad, p[1] + pad, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[2] + pad, p[3] + pad, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[2] + pad, p[3] + pad, 0));
    }
}
