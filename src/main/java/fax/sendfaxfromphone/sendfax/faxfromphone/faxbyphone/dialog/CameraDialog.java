/*
 * Full-screen camera dialog that collects page images up to a cap, stores them as page rows and
 * hands their paths to a listener. Images come from the capture button, from preview frames the
 * workflow model publishes, and from an album picker. Captured bitmaps are written to PNG files
 * and their paths kept in selectedImages. The model's state drives the preview: detecting states
 * start the camera, searching states stop it, and confirmed runs the button's progress animation
 * until it fills. Window focus starts and stops detection, and detaching drops the handler and
 * references.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseDialog;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera.CameraSourcePreview;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera.GraphicOverlay;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera.WorkflowModel;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.CircleButton;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.CameraFrame;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.CameraSource;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.DetectionResult;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.WorkflowProcessor;
import app.dialog.LoadingDialog;
import app.listener.DataListener;
import app.listener.ObservableAdapter;
import app.listener.ThrottledClickListener;
import app.fax.util.ImageUtil;
import app.fax.util.ImageSaver;
import app.fax.util.AppUtils;
import app.fax.util.PageQuery;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CameraDialog extends BaseDialog {

    private static final String TAG = "TAG";
    /**
     * The cap counts pages already stored (pageOffset) plus captures taken here. With 25 stored,
     * captures at sizes 0 to 4 pass the check, so only 5 more are accepted.
     */
    private static final int MAX_COUNT = 30;
    public Context context;
    // 0 = torch off, 1 = torch on
    public int torchState;
    public LoadingDialog loadingDialog;
    public CameraSource cameraSource;

    public WorkflowModel workflowModel;
    public WorkflowModel.State workflowState;


    public CameraSourcePreview cameraPreview;

    public GraphicOverlay graphicOverlay;
    public CircleButton circleButton;

    public TextView imageSizeText;
    public List<String> selectedImages;
    /**
     * Stored page count, read once in the constructor. New page rows get indexes starting from
     * here, and the select listener receives it along with the paths.
     */
    public int pageOffset = 0;
    public DataListener selectListener;

    public ImageView lightView;

    /**
     * Main-thread handler for the progress animation. It is set to null on detach, which is why
     * each use checks it first.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 50 ms to advance the capture button. Once the button reports full
     * progress, it stops and acts on the current workflow state, which either captures or
     * restarts.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (circleButton != null) {
                if (!circleButton.isMaxProgress()) {
                    circleButton.autoUpProgress();
                    handler.postDelayed(this, 50);
                } else {
                    handler.removeCallbacks(progressRunnable);
                    handleCurrentState();
                }
            }
        }
    };

    public CameraDialog(Context context) {
        super(context, R.color.tranport);
        this.context = context;
        this.torchState = 0;
        pageOffset = PageQuery.getPageCount();
    }

    /**
     * Stops detection before dropping references. Removing the runnable keeps a posted tick from
     * running after detach, and the null handler makes later state changes skip the animation.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopDetection();
        context = null;
        cameraSource = null;
        if (handler != null) {
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
                progressRunnable = null;
            }
            handler = null;
        }
    }

    /**
     * On gaining focus, the model is stopped and workflowState is reset to NOT_STARTED, so the
     * following DETECTING change is not discarded as a repeat. The camera source then starts with
     * a new processor and the preview is started. Losing focus stops detection.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            workflowModel.stop();
            workflowState = WorkflowModel.State.NOT_STARTED;
            if (cameraSource != null) {
                cameraSource.start(new WorkflowProcessor(
                        graphicOverlay,
                        workflowModel,
                        null
                ));
            }

            workflowModel.setState(WorkflowModel.State.DETECTING);
            startCamera();
        } else {
            stopDetection();
        }
    }
    /**
     * Creates the camera source on the overlay and sets up the workflow model last, after the
     * views its observers touch have been looked up.
     */
    @Override
    public void initContent(Context context, View contentView) {
        contentView.findViewById(R.id.camera_close).setOnClickListener(this::onCloseClick);
        contentView.findViewById(R.id.camera_done).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                saveSelected();
            }
        });
        circleButton = contentView.findViewById(R.id.camera_circle_btn);
        circleButton.setOnClickListener(this::onCaptureClick);
        contentView.findViewById(R.id.camera_album).setOnClickListener(this::onAlbumClick);

        lightView = contentView.findViewById(R.id.camera_light);
        lightView.setOnClickListener(this::onLightClick);

        cameraPreview = contentView.findViewById(R.id.camera_preview);
        graphicOverlay = contentView.findViewById(R.id.camera_overlay);
        cameraSource = new CameraSource(graphicOverlay);

        imageSizeText = contentView.findViewById(R.id.camera_img_size);
        setUpWorkflowModel();
    }

    @Override
    public int getSheetHeight() {
        return AppUtils.getScreenHeight();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_camera;
    }

    /**
     * Runs when the progress animation fills. Detecting, detected, confirming and not-started
     * states take a picture from the camera source; searched, searching and confirmed restart the
     * model instead.
     */
    public final void handleCurrentState() {
        switch (workflowState) {
            case DETECTING:
            case DETECTED:
            case CONFIRMING:
            case NOT_STARTED:
                capturePhoto();
                break;
            case SEARCHED:
            case SEARCHING:
            case CONFIRMED:
                workflowModel.restart();
                break;
            default:
                break;
        }
    }

    /**
     * Called on focus loss, on detach and for searching states.
     */
    public final void stopDetection() {
        workflowModel.stop();
        cameraPreview.stop();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * With no images, it just dismisses. Otherwise it shows a loader and writes the pages on an io
     * thread. On completion, back on the main thread, it hides the loader, passes the paths and
     * offset to the listener, then dismisses.
     */
    public final void saveSelected() {
        if (selectedImages != null && selectedImages.size() > 0) {
            showLoading();
            Observable.create(this::savePages)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObservableAdapter<Object>() {
                        @Override
                        public void onComplete() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (selectListener != null) {
                                selectListener.onData(selectedImages, pageOffset);
                            }
                            Log.e("camera_dialog", "onComplete: "+pageOffset);
                            CameraDialog.this.dismiss();
                        }
                    });
        } else {
            dismiss();
        }
    }

    private void savePages(ObservableEmitter emitter) {
        savePageFiles();
        emitter.onComplete();
    }

    /**
     * For each selected path, decodes it through the color filter, saves a PNG copy under the
     * album folder, and stores a page row of type 1 whose index continues from pageOffset; with
     * pageOffset 3, the second image gets index 4. The loop index in the file name keeps names
     * distinct within one millisecond. If the copy fails, the row points at the original path
     * instead.
     */
    public final void savePageFiles() {
        if (selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                Bitmap bitmap = ImageUtil.decodeWithColorFilter(selectedImages.get(i));
                String newPath = ImageSaver.getEditVideoDir() + "album" + File.separator + System.currentTimeMillis() + "_" + i + ".png";
                boolean isSave = ImageSaver.saveBitmap(bitmap,newPath, false);
                PageBean bean = new PageBean();
                bean.setId(System.currentTimeMillis());
                bean.setOldPath(selectedImages.get(i));
                if (isSave) {
                    bean.setPath(newPath);
                } else {
                    bean.setPath(selectedImages.get(i));
                }
                bean.setType(1);
                bean.setIndex(pageOffset + i);
                bean.save();
            }
        }
    }

    /**
     * Builds a new loading dialog on each call and keeps only the latest one in loadingDialog.
     */
    public final void showLoading() {
        loadingDialog = LoadingDialog.build(context);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final int getSelectedCount() {
        if (selectedImages == null) {
            return 0;
        } else {
            return selectedImages.size();
        }
    }

    /**
     * Passes the count already chosen here as the picker's offset. Returned paths are appended to
     * selectedImages and the counter is updated; a null or empty result changes nothing.
     */
    private void onAlbumClick(View v) {
        SelectImageDialog dialog = new SelectImageDialog(context, false);
        dialog.setPageOffset(getSelectedCount());
        dialog.setSelectListener(new DataListener() {
            @Override
            public void onData(List<String> data, int count) {
                if (data != null && data.size() > 0) {
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    selectedImages.addAll(data);
                    imageSizeText.setVisibility(View.VISIBLE);
                    imageSizeText.setText(String.valueOf(selectedImages.size()));
                }
            }

            @Override
            public void onComplete() {

            }
        });
        dialog.show();
    }

    private void onCaptureClick(View v) {
        capturePhoto();
    }

    public final void capturePhoto() {
        // cameraSource is null after the preview failed to start.
        if (cameraSource != null) {
            // The picture goes through the same null check, cap and PNG save as preview frames.
            addCapturedBitmap(cameraSource.takePicture());
        }
    }

    private void onLightClick(View v) {
        toggleTorch();
    }

    /**
     * Flips torchState between 0 and 1 and swaps the icon before setting the flash mode. The icon
     * and state change even when cameraSource is null and the flash call is skipped.
     */
    public final void toggleTorch() {
        if (torchState == 0) {
            torchState = 1;
            lightView.setImageResource(R.mipmap.light_true);
            setTorch(true);
        } else {
            torchState = 0;
            lightView.setImageResource(R.mipmap.light_false);
            setTorch(false);
        }
    }

    public final void setTorch(boolean enable) {
        String mode = enable?Camera.Parameters.FLASH_MODE_TORCH:Camera.Parameters.FLASH_MODE_OFF;
        if (cameraSource != null) {
            cameraSource.setFlashMode(mode);
        }
    }






    public void setSelectListener(DataListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The model is built on the application context. observeForever is not tied to a lifecycle
     * owner, so these observers stay registered until they are removed.
     */
    public final void setUpWorkflowModel() {
        workflowModel = new WorkflowModel(FaxApplication.getInstance());

        workflowModel.getState().observeForever(this::onWorkflowStateChanged);
        workflowModel.getDetectionResult().observeForever(this::onDetectionResult);
        workflowModel.getPreviewFrame().observeForever(this::onPreviewFrame);
    }

    /**
     * A frame's bitmap is stored like a capture, and the model is put back to DETECTING so
     * detection goes on. Exceptions raised while adding are logged here instead of reaching the
     * observer.
     */
    private void onPreviewFrame(CameraFrame frame) {
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            try {
                addCapturedBitmap(bitmap);
                workflowModel.setState(WorkflowModel.State.DETECTING);
            } catch (Exception e) {
                Log.e(TAG, "setUpWorkflowModel: ",e );
            }
        }
    }

    private void onDetectionResult(DetectionResult result) {
        workflowModel.handleDetection(result);
    }

    /**
     * Ignores null and repeated states, so each distinct state is applied once. workflowState
     * keeps the last one for handleCurrentState.
     */
    private void onWorkflowStateChanged(WorkflowModel.State state) {
        if (state == null || Objects.equals(workflowState , state)) {
            return;
        }

        workflowState = state;
        applyWorkflowState(state);
    }

    /**
     * Prepares and starts the preview only when the model is not ready yet, so repeated calls from
     * state changes do nothing more. If starting throws IOException, the camera is released and
     * cameraSource is set to null, which capture, torch and focus then skip.
     */
    public final void startCamera() {
        CameraSource camera = cameraSource;
        WorkflowModel model = workflowModel;
        if (!model.isReady()) {
            try {
                model.prepare();
                cameraPreview.start(camera);
            } catch (IOException e) {
                camera.release();
                cameraSource = null;
            }
        }
    }

    /**
     * Detecting, detected and confirming ensure the preview runs, cancel pending progress ticks
     * and reset the button. Searching states stop detection. Confirmed starts the progress
     * animation that ends in handleCurrentState. Other states do nothing.
     */
    public final void applyWorkflowState(WorkflowModel.State state) {
        switch (state) {
            case DETECTING:
            case DETECTED:
            case CONFIRMING:
                startCamera();
                if (handler != null) {
                    handler.removeCallbacks(progressRunnable);
                }
                circleButton.reset();
                break;
            case SEARCHED:
            case SEARCHING:
                stopDetection();
                break;
            case CONFIRMED:
                if (handler != null) {
                    handler.post(progressRunnable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores null bitmaps, then enforces MAX_COUNT with a toast. The file is named by the current
     * time in milliseconds, and its path is kept only when the PNG is written.
     */
    public final void addCapturedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        if (selectedImages.size() + pageOffset >= MAX_COUNT) {
            Toast.makeText(context,"Select up to " + MAX_COUNT + " images",Toast.LENGTH_SHORT).show();
            return;
        }
        imageSizeText.setVisibility(View.VISIBLE);
        imageSizeText.setText(String.valueOf(selectedImages.size() + 1));
        String newPath = ImageSaver.getEditVideoDir() + "camera" + File.separator + System.currentTimeMillis() + ".png";
        if (ImageSaver.saveBitmap(bitmap, newPath,false)) {
            selectedImages.add(newPath);
        }
    }
}
