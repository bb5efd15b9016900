/*
 * Lets the user adjust a crop outline over one page image, rotate it in quarter turns, switch
 * between a full-image and a detected-border selection, and save the result. initViews decodes the
 * page's original file into bitmap and hands it to the crop view. The done button goes through
 * startCrop, which shows a loading UI and runs cropAndSave on a new thread. That thread crops,
 * rotates, filters, writes a PNG and points the page record at it, then always messages handler,
 * which dismisses the loading UI and finishes the activity on the main thread.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.CropImageView;

import app.fax.util.ImageSaver;
import app.fax.util.ImageUtil;
import app.fax.util.ViewUtils;

import java.io.File;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropActivity extends BaseActivity {

    @BindView(R.id.crop_img)
    public CropImageView cropImageView;
    @BindView(R.id.crop_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.app_bar)
    public View appBar;

    /**
     * Page read from the "page_bean" extra; its old path is where the image is decoded from, and
     * its path is set to the saved result.
     */
    public PageBean pageBean;
    public Bitmap bitmap;
    /**
     * Stays one of 0, 90, 180 or 270; it turns the view as a preview and the cropped pixels on
     * save.
     */
    public int rotation = 0;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and the worker
     * thread in cropAndSave can hand the closing steps back to the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 5615 matches the code sent from cropAndSave's finally block, so the screen closes
            // whether saving worked or not.
            if (msg.what == 5615) {
                dismissLoading();
                finish();
            }

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initViews() {
        ViewUtils.fitStatusBar(appBar);
        pageBean = (PageBean) getIntent().getSerializableExtra("page_bean");
        tvSelectAll.setText(getResources().getString(R.string.select_all));
        try {
            // Reads the old path rather than the current path, so each crop starts from the
            // original image even after earlier edits; an unreadable file leaves the view empty.
            bitmap = BitmapFactory.decodeFile(pageBean.getOldPath());
            if (bitmap != null) {
                cropImageView.setImageToCrop(bitmap);
            }
        } catch (Exception e) {
            Log.e("crop_activity", "initData: ", e);
        }

    }

    @OnClick({R.id.crop_back, R.id.crop_done, R.id.crop_left, R.id.crop_right, R.id.crop_select_all})
    @SuppressLint("NonConstantResourceId")
    public void onCropClick(View view) {
        switch (view.getId()) {
            case R.id.crop_back:
                finish();
                break;
            case R.id.crop_done:
                startCrop();
                break;
            case R.id.crop_left:
                // Left steps 0 → 270 → 180 → 90 → 0, so two taps from 0 give 180.
                if (rotation == 0) {
                    rotation = 270;
                } else if (rotation == 270) {
                    rotation = 180;
                } else if (rotation == 180) {
                    rotation = 90;
                } else {
                    rotation = 0;
                }
                cropImageView.setRotation(rotation);
                break;
            case R.id.crop_right:
                // Right steps the other way: 0 → 90 → 180 → 270 → 0.
                if (rotation == 0) {
                    rotation = 90;
                } else if (rotation == 270) {
                    rotation = 0;
                } else if (rotation == 180) {
                    rotation = 270;
                } else {
                    rotation = 180;
                }
                cropImageView.setRotation(rotation);
                break;
            case R.id.crop_select_all:
                // The label text is the mode flag: while it reads "select all", a tap selects the
                // whole image and flips the label; otherwise SmartCropper.scan finds the border in
                // bitmap and the label flips back.
                if (tvSelectAll.getText().toString().equals(getResources().getString(R.string.select_all))) {
                    cropImageView.setFullImgCrop();
                    tvSelectAll.setText(getResources().getString(R.string.find_border));
                } else {
                    cropImageView.setCropPoints(SmartCropper.scan(bitmap));
                    tvSelectAll.setText(getResources().getString(R.string.select_all));
                }
                break;
            default:
                break;
        }
    }

    public final void startCrop() {
        showLoading();
        new Thread(this::cropAndSave).start();
    }

    private void cropAndSave() {
        Bitmap resultBitmap = null;
        try {
            resultBitmap = cropImageView.crop();
            try {
                // If rotating throws, the crop is redone and kept unrotated.
                if (rotation != 0)
                    resultBitmap = ImageUtil.rotateBitmap(resultBitmap, rotation);

            } catch (Exception e) {
                Log.e("crop_activity", "onClick:catch ", e);
                resultBitmap = cropImageView.crop();
            }

            // A null crop leaves bitmap as the decoded original, and that is what gets saved; a
            // null filter result falls back to the unfiltered crop.
            if (resultBitmap != null) {

                Log.e("crop_activity", "onClick: notNull");
                Bitmap contrastBitmap = ImageUtil.applyColorFilter(resultBitmap);
                if (contrastBitmap != null) {
                    bitmap = contrastBitmap;
                } else {
                    bitmap = resultBitmap;
                }
            }

            if (pageBean != null) {
                String newPath = ImageSaver.getEditVideoDir() + "edit" + File.separator + System.currentTimeMillis() + ".png";
                boolean saved = ImageSaver.saveBitmap(bitmap, newPath, false);
                // The record changes only after a successful write. The "id = ?" condition makes
                // saveOrUpdate update the row with this page's id, which ImageEditActivity reads
                // again on restart.
                if (saved) {
                    pageBean.setPath(newPath);
                    pageBean.saveOrUpdate("id = ?", "" + pageBean.getId());
                }
            }


        } catch (RuntimeException e) {
            Log.e("crop_activity", "run:catch ", e);
        } catch (Exception e) {
            Log.e("crop_activity", "run:c ", e);
        } finally {
            // Sent in finally, so the loading UI is dismissed even when an exception was logged.
            handler.sendEmptyMessage(5615);
        }

    }


}
