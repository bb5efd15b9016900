/*
 * Lets the user adjust brightness, contrast and a gray or black-and-white mode for one page image,
 * then save the result as a new PNG and point the page at it. initViews reads the PageBean from
 * the intent. loadImage decodes the image and only then attaches the bar and radio listeners, so
 * no listener runs before imagePath is set. Bar moves update the fields and start a background
 * run. Each run posts message 1231 so the main thread shows the new bitmap. The set button writes
 * whichever bitmap is current when it is pressed.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import app.fax.util.ImageSaver;
import app.fax.util.ImageUtil;
import app.fax.util.ViewUtils;

@SuppressLint("NonConstantResourceId")
public class AdjustActivity extends BaseActivity {
    @BindView(R.id.adjust_image)
    public ImageView img;
    @BindView(R.id.adjust_group)
    public RadioGroup group;
    @BindView(R.id.adjust_seek_brightness)
    public SeekBar seekBrightness;
    @BindView(R.id.adjust_seek_contrast)
    public SeekBar seekContrast;
    @BindView(R.id.app_bar)
    public View appBar;
    /**
     * These start at the values the reset button restores: bar progress 25 maps to 25*2-50 = 0
     * brightness and 25*2 = 50 contrast.
     */
    public int brightness = 0;
    public int contrast = 50;
    /**
     * 0 is the gray choice and 1 is black-and-white, as set in onCheckedChanged; reset does not
     * change it.
     */
    public int colorMode = 0;
    public Bitmap bitmap;
    public PageBean pageBean;
    public String imagePath;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1231) {
                img.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_adjust;
    }

    @Override
    public void initViews() {
        ViewUtils.fitStatusBar(appBar);
        pageBean = (PageBean) getIntent().getSerializableExtra("page_bean");
        if (pageBean != null) {
            loadImage();
        } else {
            // Finish is posted, not called directly, so the activity closes after initViews has
            // returned.
            new Handler().post(this::finish);
        }
    }

    /**
     * Each call starts its own thread, and no earlier run is stopped. The runs take turns, and each
     * reads the settings when its turn comes, so the last one to finish uses the latest values.
     */
    public final void processAsync() {
        new Thread(this::process).start();
    }

    // Runs on a worker thread; the result is shown through the handler.
    private synchronized void process() {
        bitmap = ImageUtil.loadFilteredBitmap(imagePath, colorMode, brightness, contrast);
        // The message carries no bitmap; the field is read when the message is handled, so if a
        // later run has already replaced it, the newer image is the one shown.
        handler.sendEmptyMessage(1231);
    }

    public final void bindGroupListener() {
        group.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * Mode changes compute the bitmap on the calling thread, not through processAsync, in turn with
     * the bar runs. The current brightness and contrast are kept.
     */
    private synchronized void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id leaves the mode and the image unchanged.
        switch (checkedId) {
            case R.id.adjust_radio_gray -> {
                colorMode = 0;
                bitmap = ImageUtil.loadFilteredBitmap(imagePath, colorMode, brightness, contrast);
                img.setImageBitmap(bitmap);
            }
            case R.id.adjust_radio_bw -> {
                colorMode = 1;
                bitmap = ImageUtil.loadFilteredBitmap(imagePath, colorMode, brightness, contrast);
                // Only this branch skips the update when the filter returns null.
                if (bitmap != null) {
                    Log.e("adjust_activity", "initGroup: " + bitmap.getByteCount());
                    img.setImageBitmap(bitmap);
                }
            }
        }
    }

    public final void bindSeekBars() {
        seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The mapping is linear, e.g. progress 10 gives 10*2-50 = -30 and progress 25
                // gives 0.
                brightness = (i * 2) - 50;
                Log.e("adjust_activity", "onProgressChanged: " + brightness);
                // Every progress change, including one caused by setProgress in reset, starts
                // another run.
                processAsync();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // For example, progress 10 gives contrast 20 and progress 25 gives 50.
                contrast = i * 2;
                Log.e("adjust_activity", "onProgressChanged: " + contrast + "  " + i);
                processAsync();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void loadImage() {
        imagePath = pageBean.getPath();
        // The first image shown is decoded without any filter; filtering starts with the first bar
        // or mode change.
        bitmap = ImageUtil.decodeSampledBitmap(imagePath);
        img.setImageBitmap(bitmap);
        // Listeners are bound only here, after imagePath is known, because every handler passes it
        // to the filter.
        bindSeekBars();
        bindGroupListener();
    }

    @OnClick({R.id.adjust_back, R.id.adjust_cancel, R.id.adjust_set, R.id.adjust_reset})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.adjust_back, R.id.adjust_cancel -> finish();
            case R.id.adjust_set -> {
                // The name is the current time in milliseconds, under an "adjust/" folder inside
                // the directory that ImageSaver returns.
                String path = ImageSaver.getEditVideoDir() + "adjust/" + System.currentTimeMillis() + ".png";
                // The page record changes only when the save reports success; the screen closes
                // either way.
                if (ImageSaver.saveBitmap(bitmap, path, false)) {
                    pageBean.setPath(path);
                    // The "id = ?" condition limits the update to the row with this page's id.
                    pageBean.saveOrUpdate("id = ?", "" + pageBean.getId());
                }
                finish();
            }
            case R.id.adjust_reset -> {
                // setProgress fires the listeners only if the progress actually changes, so the
                // values are also set here and a run is started here. That covers bars that are
                // already at 25.
                seekBrightness.setProgress(25);
                seekContrast.setProgress(25);
                contrast = 50;
                brightness = 0;
                processAsync();
            }
        }
    }
}
