/*
 * Exercises page management on the Send tab against the LitePal store and a fake media store. Each
 * test stores its starting pages with TestSupport, starts MainActivity, and drives the grid, album
 * dialog and camera dialog through their views. It then reads the PageBean rows back: type 0 is
 * the cover and type 1 the pages, ordered by index. The grid holds a cover slot at position 0 and
 * an add tile after the pages, so adapter positions run one ahead of page indexes. Asynchronous
 * saves are awaited with waitFor or a fixed 200 ms idle.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.fax.util.DateUtils;
import app.fax.util.PopupHelper;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.ImageEditActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MainActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.dialog.CameraDialog;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.dialog.SelectImageDialog;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment.SendFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Send tab's pages: the cover form, album and camera pages, the 30-page cap, and
 * reordering, deleting and opening pages in the grid. Behind the purchase check via a stored
 * subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPagesTest {

    /**
     * Set by start(); tests restart to see stored changes.
     */
    private MainActivity main;
    private SendFragment send;

    @Before
    public void setUp() {
        // A subscription valid for one day gets past the purchase check in every test.
        TestSupport.storeSubscription("token", System.currentTimeMillis() + 86400000L);
    }

    private void start() {
        // Unlike startMain, this builds MainActivity directly, without the splash.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        send = main.tabSwitcher.sendFragment;
    }

    private View tile(int position, int id) {
        // Scrolls first so the holder at that position is bound; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        send.rcl.scrollToPosition(position);
        TestSupport.idle();
        return send.rcl.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<PageBean> pages() {
        // Only type-1 rows, the pages, in stored index order; the cover is type 0.
        return LitePal.where("type = 1").order("index").find(PageBean.class);
    }

    /** The cover form, its live preview, the PNG page in slot 0, editing and deleting it. */
    @Test
    public void coverPage() {
        start();
        // While no cover exists, the tile at position 0 opens the cover form.
        tile(0, R.id.item_send_add_cover).performClick();
        View form = PopupHelper.fullscreenPopup.getContentView();
        assertEquals(DateUtils.getShortDate(), text(form, R.id.preview_date));
        int[] inputs = {R.id.cover_to, R.id.cover_name, R.id.cover_number, R.id.cover_subject, R.id.cover_message};
        int[] shown = {R.id.preview_to, R.id.preview_from, R.id.preview_phone, R.id.preview_subject, R.id.preview_message};
        for (int i = 0; i < inputs.length; i++) {
            ((TextView) form.findViewById(inputs[i])).setText("value" + i);
            assertEquals("value" + i, text(form, shown[i]));
        }
        form.findViewById(R.id.cover_save).performClick();
        // Saving completes after a delay, and 200 ms of main-looper time lets it close the popup
        // and store the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(PopupHelper.fullscreenPopup);
        PageBean cover = LitePal.where("type = 0").findFirst(PageBean.class);
        Bitmap png = BitmapFactory.decodeFile(cover.getPath());
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // At least one dark pixel shows that text was drawn into the stored PNG.
        assertTrue(Arrays.stream(pixels).anyMatch(c -> Color.red(c) < 128));
        assertEquals(cover.getPath(), send.adapter.getPages().get(0).getPath());
        assertEquals(View.VISIBLE, tile(0, R.id.item_send_rel_page).getVisibility());

        // Tapping the cover reopens the form, filled with the saved values.
        tile(0, R.id.item_send_img).performClick();
        form = PopupHelper.fullscreenPopup.getContentView();
        for (int i = 0; i < inputs.length; i++) assertEquals("value" + i, text(form, inputs[i]));
        form.findViewById(R.id.cover_cancel).performClick();
        tile(0, R.id.item_send_delete).performClick();
        // Deleting removes the type-0 row and brings back the add-cover tile.
        assertNull(LitePal.where("type = 0").findFirst(PageBean.class));
        assertEquals(View.VISIBLE, tile(0, R.id.item_send_add_cover).getVisibility());
    }

    /** Drag reorders the stored indexes, delete renumbers, a tap opens that page. */
    @Test
    public void pageGrid() throws Exception {
        long[] ids = new long[4];
        // Four 20x20 grey pages stored with indexes 0 to 3.
        for (int i = 0; i < 4; i++) ids[i] = TestSupport.storePage(TestSupport.writePng("p" + i + ".png", 20, 20, Color.GRAY), i).getId();
        start();
        // Six items: the cover slot, four pages and the add tile.
        assertEquals(6, send.adapter.getItemCount());
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        // The callback sits in a private field of ItemTouchHelper, which is the grid's first item
        // decoration.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(send.rcl.getItemDecorationAt(0));
        RecyclerView.ViewHolder from = send.rcl.findViewHolderForAdapterPosition(3);
        // A page cannot be dropped onto the cover slot at position 0. Moving position 3, the third
        // page, to position 1 is accepted.
        assertFalse(drag.onMove(send.rcl, from, send.rcl.findViewHolderForAdapterPosition(0)));
        assertTrue(drag.onMove(send.rcl, from, send.rcl.findViewHolderForAdapterPosition(1)));
        // Ending the drag is what writes the new order, so this waits until the fourth row's index
        // is 4.
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        TestSupport.waitFor(() -> pages().get(3).getIndex() == 4);
        // The third page is now first, and the others keep their order.
        assertIds(ids[2], ids[0], ids[1], ids[3]);

        // Deletes position 2, which now holds ids[0].
        tile(2, R.id.item_send_delete).performClick();
        TestSupport.waitFor(() -> pages().get(2).getIndex() == 2);
        assertIds(ids[2], ids[1], ids[3]);
        // The remaining tiles are renumbered, so position 3 reads Page 3.
        assertEquals("Page 3", ((TextView) tile(3, R.id.item_send_number)).getText().toString());

        tile(3, R.id.item_send_img).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        // select_pos is one less than the adapter position, so position 3 gives 2.
        assertEquals(2, next.getIntExtra("select_pos", -1));
    }

    /** Album images by folder and "Recent"; picks become filtered pages after the stored one. */
    @Test
    public void albumPages() throws Exception {
        String[] album = album();
        // With one page stored, the add tile is at position 2.
        TestSupport.storePage(album[0], 0);
        start();
        SelectImageDialog dialog = openAlbum(2);
        RecyclerView grid = dialog.findViewById(R.id.album_rcl);
        // Grid positions are 0 for the camera tile, then b/3, a/2 and a/1, newest first. These
        // picks are album[2] and album[1].
        pick(grid, 1);
        pick(grid, 2);
        assertEquals("Select(2)", text(dialog.getWindow().getDecorView(), R.id.album_save));
        dialog.findViewById(R.id.album_folder).performClick();
        RecyclerView folders = dialog.findViewById(R.id.album_folder_rcl);
        TestSupport.idle();
        String[] names = {"Recent", "b", "a"};
        // The folder list shows Recent first, then b, then a.
        for (int i = 0; i < 3; i++) assertEquals(names[i], text(item(folders, i), R.id.item_folder_name));
        assertEquals("2", text(item(folders, 2), R.id.item_folder_size));
        item(folders, 2).findViewById(R.id.item_folder_rel).performClick();
        TestSupport.idle();
        // Folder a shows the camera tile and its two images.
        assertEquals(3, grid.getAdapter().getItemCount());
        // a/2, picked under Recent, stays marked in folder a.
        assertEquals(View.VISIBLE, item(grid, 1).findViewById(R.id.item_album_select).getVisibility());
        // Position 2 in folder a is a/1, which is album[0] and the third pick.
        pick(grid, 2);
        dialog.findViewById(R.id.album_save).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The editor opens at page 1, the first new page after the stored one.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("select_pos", -1));
        List<PageBean> list = pages();
        String[] picked = {album[2], album[1], album[0]};
        assertEquals(4, list.size());
        for (int i = 1; i < 4; i++) {
            assertEquals(i, list.get(i).getIndex());
            assertEquals(picked[i - 1], list.get(i).getOldPath());
            // Each new page is a processed copy: its first pixel is lighter than the grey source.
            // getOldPath keeps the source path, in pick order.
            assertTrue(Color.red(BitmapFactory.decodeFile(list.get(i).getPath()).getPixel(0, 0)) > 170);
        }
        // album[0] is both the stored page and a pick, yet every row must have a file of its own
        // that exists.
        assertOwnFiles(list);
    }

    /** Shutter, a steady page taken by itself, torch, album picks, done stores and opens the editor. */
    @Test
    public void cameraPages() throws Exception {
        String[] album = album();
        TestSupport.storePage(album[0], 0);
        start();
        // The camera is opened from the album's camera tile.
        CameraDialog camera = openCamera(openAlbum(2));
        Camera cam = camera.cameraSource.getCamera();
        assertTrue(shadowOf(cam).isPreviewing());
        View counter = camera.findViewById(R.id.camera_img_size);
        frame(cam);
        // After the shutter the counter shows 1. After five more identical blank frames it shows
        // 2, the second page taken without a press.
        camera.findViewById(R.id.camera_circle_btn).performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals("1", text(counter, R.id.camera_img_size));
            frame(cam);
        }
        assertEquals("2", text(counter, R.id.camera_img_size));
        // The light button toggles the flash mode between torch and off.
        camera.findViewById(R.id.camera_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
        camera.findViewById(R.id.camera_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, cam.getParameters().getFlashMode());

        // Closed while its query's answer is on the way: nothing breaks.
        List<Runnable> io = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Work sent to the io scheduler is queued in the list instead of run, and RxJava errors
        // are collected.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io::add));
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            camera.findViewById(R.id.camera_album).performClick();
            TestSupport.idle();
            // Runs the queued query, then closes the album before the result reaches the main
            // thread, so the following idle delivers it to a closed dialog.
            io.forEach(Runnable::run);
            ShadowDialog.getLatestDialog().findViewById(R.id.album_cancel).performClick();
            TestSupport.idle();
        } finally {
            // The reset in finally restores the default schedulers and error handler for the rest
            // of the test.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), errors);
        camera.findViewById(R.id.camera_album).performClick();
        SelectImageDialog albumDialog = (SelectImageDialog) ShadowDialog.getLatestDialog();
        // Opened from the camera, the album has no camera tile, so it holds three items.
        TestSupport.waitFor(() -> ((RecyclerView) albumDialog.findViewById(R.id.album_rcl)).getAdapter().getItemCount() == 3);
        // without the camera tile every image counts: b has one, a has two
        albumDialog.findViewById(R.id.album_folder).performClick();
        RecyclerView folders = albumDialog.findViewById(R.id.album_folder_rcl);
        assertEquals("1", text(item(folders, 1), R.id.item_folder_size));
        assertEquals("2", text(item(folders, 2), R.id.item_folder_size));
        albumDialog.findViewById(R.id.album_cancel).performClick();
        // Position 0 here is b/3, which is album[2].
        pick(albumDialog.findViewById(R.id.album_rcl), 0);
        albumDialog.findViewById(R.id.album_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Three pages: two taken with the camera plus this pick.
        assertEquals("3", text(counter, R.id.camera_img_size));
        camera.findViewById(R.id.camera_done).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Done stores all three after the existing page and opens the editor at page 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("select_pos", -1));
        List<PageBean> list = pages();
        assertEquals(4, list.size());
        for (int i = 1; i < 4; i++) assertEquals(i, list.get(i).getIndex());
        assertEquals(album[2], list.get(3).getOldPath());
        assertOwnFiles(list);
    }

    /** Rule: 30 pages in all; the album and the camera refuse more, and the add tile goes. */
    @Test
    public void thirtyPageCap() throws Exception {
        String[] album = album();
        // 28 pages give 30 items: the cover slot, the pages and the add tile, which sits at
        // position 29.
        for (int i = 0; i < 28; i++) TestSupport.storePage(album[0], i);
        start();
        assertEquals(30, send.adapter.getItemCount());
        SelectImageDialog dialog = openAlbum(29);
        RecyclerView grid = dialog.findViewById(R.id.album_rcl);
        // Only two of three picks are taken, since 28 + 2 reaches 30; the third shows no select
        // mark.
        for (int i = 1; i < 4; i++) pick(grid, i);
        assertEquals("Select(2)", text(dialog.getWindow().getDecorView(), R.id.album_save));
        assertEquals(View.GONE, item(grid, 3).findViewById(R.id.item_album_select).getVisibility());
        CameraDialog camera = openCamera(dialog);
        frame(camera.cameraSource.getCamera());
        // Every shutter press is refused with a toast, and the counter stays at the two album
        // picks.
        for (int i = 0; i < 3; i++) camera.findViewById(R.id.camera_circle_btn).performClick();
        assertEquals("Select up to 30 images", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(camera.getWindow().getDecorView(), R.id.camera_img_size));
        camera.findViewById(R.id.camera_done).performClick();
        // Done stores the two picks, which makes 30 pages.
        TestSupport.waitFor(() -> pages().size() == 30);
        start();
        // 31 items: the cover slot and 30 pages, with no add tile after them. The last position,
        // 30, reports view type 1.
        assertEquals(31, send.adapter.getItemCount());
        assertEquals(1, send.adapter.getItemViewType(30));
    }

    /** Three PNGs in two folders, served by a media store provider, newest (b/3) first. */
    private static String[] album() throws Exception {
        // Folders a and b under the files dir hold the images, so each path carries a folder name.
        new File(FaxApplication.getContext().getFilesDir(), "a").mkdirs();
        new File(FaxApplication.getContext().getFilesDir(), "b").mkdirs();
        Media.paths = new String[]{TestSupport.writePng("a/1.png", 40, 60, Color.GRAY),
                TestSupport.writePng("a/2.png", 40, 60, Color.GRAY), TestSupport.writePng("b/3.png", 40, 60, Color.GRAY)};
        // Registers Media under the media authority, which MediaStore URIs use.
        Robolectric.buildContentProvider(Media.class).create("media");
        return Media.paths;
    }

    private SelectImageDialog openAlbum(int tile) {
        tile(tile, R.id.item_send_add_page).performClick();
        SelectImageDialog dialog = (SelectImageDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.album_rcl);
        // Four items: the camera tile and the three images.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        return dialog;
    }

    private static CameraDialog openCamera(SelectImageDialog album) {
        item(album.findViewById(R.id.album_rcl), 0).findViewById(R.id.item_album_camera).performClick();
        TestSupport.idle();
        CameraDialog camera = (CameraDialog) ShadowDialog.getLatestDialog();
        // Sends the focus change a shown window would receive.
        camera.onWindowFocusChanged(true);
        Camera cam = camera.cameraSource.getCamera();
        Camera.Parameters parameters = cam.getParameters();
        // An 8x6 preview keeps frames tiny, and frame() sizes its buffer to match.
        parameters.setPreviewSize(8, 6);
        cam.setParameters(parameters);
        return camera;
    }

    private static void frame(Camera cam) {
        // 8 * 6 * 3 / 2 = 72 bytes, the size of an 8x6 frame at 12 bits per pixel in the default
        // NV21 preview format.
        shadowOf(cam).invokePreviewCallback(new byte[8 * 6 * 3 / 2]);
    }

    private static View item(RecyclerView list, int position) {
        // Idles first so the list has laid out its rows.
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pick(RecyclerView grid, int position) {
        item(grid, position).findViewById(R.id.item_album_image).performClick();
    }

    /** The media store: _id and _data rows, newest first as asked. */
    public static class Media extends TestSupport.QueryProvider {
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the images URI is answered; projection, selection and order are ignored.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            // Rows are added in reverse, so b/3 comes first with _id 3 and a/1 comes last with _id
            // 1.
            for (int i = paths.length - 1; i >= 0; i--) cursor.addRow(new Object[]{i + 1, paths[i]});
            return cursor;
        }
    }

    /** Each page points at a file of its own. */
    private static void assertOwnFiles(List<PageBean> list) {
        // Counts the distinct paths that are existing files. Equality with the row count means no
        // two rows share a file and none is missing.
        assertEquals(list.size(), list.stream().map(PageBean::getPath).filter(path -> new File(path).isFile()).distinct().count());
    }

    private static void assertIds(long... ids) {
        List<PageBean> list = pages();
        assertEquals(ids.length, list.size());
        // Compares row ids in stored index order.
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], list.get(i).getId());
    }
}
