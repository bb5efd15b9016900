/*
 * A ViewGroup whose only child is a SurfaceView filling its bounds, and which listens to that
 * surface's lifecycle. start records the CameraSource and a pending request. startIfReady runs the
 * preview once the request, a source and a ready surface are all present, which can happen at once
 * or later in surfaceCreated. stop drops the request and releases the camera but keeps the source
 * for a later start.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.CameraSource;

/**
 * Holds the SurfaceView the camera preview runs on, laid out over the whole view. The preview
 * starts as soon as both a start was asked for and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSourcePreview";
    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    private boolean startRequested;
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        startRequested = true;
        // If the surface is not there yet, nothing starts now; surfaceCreated tries again.
        startIfReady();
    }

    /**
     * Stops the preview and closes the camera.
     */
    public void stop() {
        startRequested = false;
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && cameraSource != null && isSurfaceReady()) {
            cameraSource.startPreview(surfaceView.getHolder());
            // Clearing the request means a surface created again later does not restart the
            // preview on its own; start must be called again.
            startRequested = false;
        }
    }

    /**
     * A holder without any Surface object (a host with no display) counts as ready.
     */
    private boolean isSurfaceReady() {
        Surface surface = surfaceView.getHolder().getSurface();
        return surfaceAvailable || surface == null || surface.isValid();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            Log.e(TAG, "surfaceCreated: ", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The surface is measured and placed at the full size of this view, so the preview covers
        // it whatever layout params the child has.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        surfaceView.layout(0, 0, r - l, b - t);
    }
}
