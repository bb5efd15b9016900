/*
 * Lets the user pick device images from a grid of recent photos or per-folder lists, and hands the
 * picked paths to a listener. The constructor counts stored pages and starts a background
 * MediaStore scan whose results fill allAlbums, albumMap and folderNames; on the main thread these
 * feed the grid adapter and the folder list. Taps toggle selection in the shared AlbumBean objects
 * and in selectedPaths, capped by the page limit. On save, with the camera option the picks are
 * first re-encoded as PNG copies and stored as PageBean rows off the main thread; either way the
 * listener receives selectedPaths and a page number, and the dialog closes.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.dialog;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.AlbumAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.FolderAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseDialog;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.AlbumBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FolderBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import app.dialog.LoadingDialog;
import app.listener.DataListener;
import app.listener.ObservableAdapter;
import app.listener.ThrottledClickListener;
import app.fax.util.AppUtils;
import app.fax.util.ImageSaver;
import app.fax.util.ImageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class SelectImageDialog extends BaseDialog {


    private Context context;
    private AlbumAdapter albumAdapter;

    private FolderAdapter folderAdapter;

    private List<FolderBean> folders = new ArrayList<>();
    private RecyclerView albumRecycler;
    private TextView titlePhotoView;
    private RecyclerView folderRecycler;
    private LinearLayout folderLayout;
    private TextView saveButton;
    private TextView titleView;
    private List<String> folderNames = new ArrayList<>();
    /**
     * Keyed by parent directory name only, so images from different directories with the same name
     * share one list; "Recent" maps to allAlbums itself.
     */
    private HashMap<String, List<AlbumBean>> albumMap = new HashMap<>();
    /**
     * The same AlbumBean instances sit here and in their folder list in albumMap, so a selection
     * made in a folder also shows in Recent.
     */
    private List<AlbumBean> allAlbums = new ArrayList<>();
    private boolean showCamera;
    /**
     * Holds picked paths in tap order; removal is by path value.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    private DataListener selectListener;
    /**
     * Number of stored type-1 pages, read once at construction; it sets the start index of new
     * pages and counts toward the selection limit.
     */
    private int pageCount;
    /**
     * Set by the caller; adds to the limit check and, without the camera option, to the number
     * reported on save.
     */
    private int pageOffset = 0;
    private LoadingDialog loadingDialog;

    public SelectImageDialog(Context context, boolean showCamera) {
        super(context, R.color.tranport);
        this.context = context;
        this.showCamera = showCamera;
        pageCount = getPageCount();
        loadAlbums(showCamera);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // These are nulled so a scan that finishes after detach is caught by the folderNames check
        // in loadAlbums.
        context = null;
        if (folderNames != null) {
            folderNames.clear();
            folderNames = null;
        }
        if (albumMap != null) {
            albumMap.clear();
            albumMap = null;
        }
    }


    @SuppressLint({"SetTextI18n"})
    @Override
    public void initContent(Context context, View view) {
        view.findViewById(R.id.album_cancel).setOnClickListener(this::onBackClick);
        saveButton = view.findViewById(R.id.album_save);
        saveButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // With the camera option, picks become stored pages before the listener is told;
                // the reported number is then the page count from before the save.
                if (showCamera) {
                    showLoadingDialog();
                    Observable.create(emitter -> saveSelectedPages(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObservableAdapter<Object>() {
                        @Override
                        public void onComplete() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (selectListener != null) {
                                selectListener.onData(selectedPaths, pageCount);
                            }
                            Log.e("select_dialog", "onComplete: " + pageCount);
                            SelectImageDialog.this.dismiss();
                        }
                    });
                } else {
                    // Here the listener is called only when something is picked, after a 200 ms
                    // delay, with pageCount + pageOffset; the dialog closes whether or not
                    // anything was picked.
                    new Handler().postDelayed(() -> {
                        if (selectedPaths.size() > 0) {
                            if (selectListener != null) {
                                selectListener.onData(selectedPaths, pageCount + pageOffset);
                            }
                        }
                        SelectImageDialog.this.dismiss();
                    }, 200);
                }
                //将图片进行复制
            }

            // For each pick, decodes it through the colour filter and writes a PNG into the album
            // directory named by the current time and loop index; if the write fails, the page
            // keeps the source path. Index runs from pageCount, so with 4 stored pages the second
            // pick gets index 5. Completing the emitter triggers onComplete above even when
            // nothing was picked.
            private void saveSelectedPages(ObservableEmitter emitter) {
                if (selectedPaths.size() > 0) {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        Bitmap bitmap = ImageUtil.decodeWithColorFilter(selectedPaths.get(i));
                        String path = ImageSaver.getEditVideoDir() + "album" + File.separator + System.currentTimeMillis() + "_" + i + ".png";
                        boolean result = ImageSaver.saveBitmap(bitmap, path, false);
                        PageBean pageBean = new PageBean();
                        // The id comes from the clock, like the file name.
                        pageBean.setId(System.currentTimeMillis());
                        pageBean.setOldPath(selectedPaths.get(i));
                        if (result) {
                            pageBean.setPath(path);
                        } else {
                            pageBean.setPath(selectedPaths.get(i));
                        }
                        pageBean.setType(1);
                        pageBean.setIndex(pageCount + i);
                        pageBean.save();
                    }
                }
                emitter.onComplete();
            }
        });
        albumRecycler = view.findViewById(R.id.album_rcl);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        albumRecycler.setLayoutManager(gridLayoutManager);
        albumAdapter = new AlbumAdapter(context, allAlbums);
        albumRecycler.setAdapter(albumAdapter);
        albumAdapter.setIndexListener(this::onImageClick);
        folderLayout = view.findViewById(R.id.album_folder);
        titlePhotoView = view.findViewById(R.id.album_title_photo);
        folderRecycler = view.findViewById(R.id.album_folder_rcl);
        titleView = view.findViewById(R.id.album_title);
        // Swaps the grid for the folder list; the current title is passed so the adapter can mark
        // the folder being shown.
        folderLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                albumRecycler.setVisibility(View.GONE);
                folderLayout.setVisibility(View.GONE);
                folderRecycler.setVisibility(View.VISIBLE);
                titlePhotoView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                folderAdapter.setFolders(folders, titleView.getText().toString());
            }
        });
        folderRecycler.setLayoutManager(new LinearLayoutManager(context));
        folderAdapter = new FolderAdapter(context, folders);
        folderAdapter.setIndexListener(this::onFolderClick);
        folderRecycler.setAdapter(folderAdapter);
    }

    private void onBackClick(View view) {
        // Back from the folder list returns to the grid instead of closing the dialog.
        if (folderRecycler.getVisibility() == View.VISIBLE) {
            showAlbumPage();
        } else {
            dismiss();
        }
    }

    private void onImageClick(int index) {
        // The adapter reports -1 instead of a grid position; this closes the dialog and tells the
        // listener it is done without passing paths.
        if (index == -1) {
            dismiss();
            if (selectListener != null) {
                selectListener.onComplete();
            }
        } else {
            // The index is a position in whatever list the grid shows now, Recent or one folder.
            List<AlbumBean> albumBeans = albumAdapter.getAlbums();
            if (albumBeans.size() > index) {
                boolean select = albumBeans.get(index).isSelect();
                if (!select) {
                    // Adding is refused once picks plus stored pages plus offset reach 30; for
                    // example 25 pages, offset 3 and 2 picks give 30, so a third pick is ignored,
                    // while unselecting still works.
                    if (selectedPaths.size() + pageCount + pageOffset >= 30) {
                        return;
                    }
                    selectedPaths.add(albumBeans.get(index).getPath());
                } else {
                    selectedPaths.remove(albumBeans.get(index).getPath());
                }
                if (selectedPaths.size() > 0) {
                    saveButton.setText("Select" + "(" + selectedPaths.size() + ")");
                } else {
                    saveButton.setText("Done");
                }
                // Flipped after the path list changes, so a refused pick leaves the bean
                // unselected.
                albumBeans.get(index).setSelect(!select);
                albumAdapter.setAlbums(albumBeans);
            }
        }
    }

    private void onFolderClick(int index) {
        // Looks up the list by folder name, so choosing Recent shows allAlbums again with
        // selections kept.
        String folderName = folderAdapter.getFolders().get(index).getFolderName();
        List<AlbumBean> albumBeans = albumMap.get(folderName);
        albumAdapter.setAlbums(albumBeans);
        showAlbumPage();
        titleView.setText(folderName);
    }

    private void loadImages(boolean showCamera, ObservableEmitter emitter) {
        Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // Rows are sorted by _ID descending, so the newest images come first in every list.
        Cursor cursor = contentResolver.query(fileUri, null, null, null, MediaStore.Images.Media._ID + " desc", null);
        // With no cursor the method returns without completing the emitter, so the grid is not
        // filled.
        if (null == cursor) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File parentFile = new File(path).getParentFile();
            // Rows whose parent directory cannot be found are skipped.
            if (parentFile == null || !parentFile.exists()) {
                continue;
            }
            String name = parentFile.getName();
            // The first image of a folder starts a new list; the camera placeholder is put in
            // front of it afterwards, so allAlbums receives only the image bean.
            if (!albumMap.containsKey(name)) {
                if (!folderNames.contains(name)) {
                    folderNames.add(name);
                }
                List<AlbumBean> albumBeans = new ArrayList<>();
                AlbumBean albumBean = new AlbumBean();
                albumBean.setPath(path);
                albumBeans.add(albumBean);
                Log.e("select_dialog", "obtainAllImages: " + albumBean.getPath());
                allAlbums.addAll(albumBeans);
                if (showCamera) {
                    AlbumBean bean = new AlbumBean();
                    bean.setPath("camera");
                    albumBeans.add(0, bean);
                }
                albumMap.put(name, albumBeans);
            } else {
                // Later images of a known folder go to the end of both that folder's list and
                // allAlbums, sharing one bean.
                List<AlbumBean> dirAlbumBeans = albumMap.get(name);
                if (dirAlbumBeans != null) {
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setPath(path);
                    dirAlbumBeans.add(albumBean);
                    allAlbums.add(albumBean);
                }
            }
        }
        albumMap.put("Recent", allAlbums);
        cursor.close();
        emitter.onComplete();
    }

    @Override
    public int getSheetHeight() {
        // The sheet is 30 dp short of the screen height with the camera option and 130 dp short
        // without.
        return showCamera ? AppUtils.getScreenHeight() - AppUtils.dpToPx(30) : AppUtils.getScreenHeight() - AppUtils.dpToPx(130);
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_album;
    }


    private void showAlbumPage() {
        albumRecycler.setVisibility(View.VISIBLE);
        folderLayout.setVisibility(View.VISIBLE);
        folderRecycler.setVisibility(View.GONE);
        titlePhotoView.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
    }

    private void loadAlbums(boolean showCamera) {
        // The placeholder goes in before the scan so it stays at position 0 of allAlbums, the list
        // buildFolders reads as Recent.
        if (showCamera) {
            AlbumBean infoBean = new AlbumBean();
            infoBean.setPath("camera");
            allAlbums.add(infoBean);
        }
        Observable.create(emitter -> loadImages(showCamera, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObservableAdapter<Object>() {
            @Override
            public void onComplete() {
                // The grid and folder list are filled only when at least one folder was found, and
                // not once the dialog has left the window and released the folder data.
                if (folderNames != null && folderNames.size() > 0 && !albumMap.isEmpty()) {
                    albumAdapter.setAlbums(allAlbums);
                    Log.e("select_dialog", "obtainAllImages:null " + allAlbums.size());
                    buildFolders();
                }
            }
        });
    }

    /**
     * Builds the folder entries, Recent first and then each folder in first-seen order, each with
     * its first image and a count that excludes the placeholder; a folder list of placeholder, a
     * and b gives first path a and size 2. It appends to folders without clearing it.
     */
    public void buildFolders() {
        // Position 0 holds the camera entry only when showCamera is set.
        int skip = showCamera ? 1 : 0;
        List<AlbumBean> albumBeans = albumMap.get("Recent");
        FolderBean recentFolderBean = new FolderBean();
        recentFolderBean.setFolderName("Recent");
        if (albumBeans != null && albumBeans.size() > 0) {
            if (albumBeans.size() > skip) {
                // Index skip steps over position 0 of allAlbums, where loadAlbums adds the camera
                // entry when showCamera is set.
                recentFolderBean.setFirstPath(albumBeans.get(skip).getPath());
            }
            recentFolderBean.setImageSize(albumBeans.size() - skip);
        }
        folders.add(recentFolderBean);
        for (String name : folderNames) {
            List<AlbumBean> list = albumMap.get(name);
            FolderBean folderBean = new FolderBean();
            folderBean.setFolderName(name);
            if (list != null && list.size() > 0) {
                if (list.size() > skip) {
                    // Index skip and size() - skip step over position 0, where loadImages puts
                    // the camera entry when showCamera is set.
                    folderBean.setFirstPath(list.get(skip).getPath());
                }
                folderBean.setImageSize(list.size() - skip);
            }
            folders.add(folderBean);
        }

    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    /**
     * Counts stored PageBean rows with type "1", returning 0 when there are none or the query
     * throws.
     */
    private int getPageCount() {
        try {
            List<PageBean> list = LitePal.where("type = ?", "1").find(PageBean.class);
            if (list != null && list.size() > 0) {
                return list.size();
            }
        } catch (Exception e) {
            Log.e("select_dialog", "getPageNumber: ", e);
        }
        return 0;
    }

    public void setSelectListener(DataListener dataListener) {
        this.selectListener = dataListener;
    }

    private void showLoadingDialog() {
        // A new dialog is built on each save tap and kept in loadingDialog so onComplete can
        // dismiss it.
        loadingDialog = LoadingDialog.build(context);
        // build does not display the dialog, so it is shown here unless it already is.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }
}
