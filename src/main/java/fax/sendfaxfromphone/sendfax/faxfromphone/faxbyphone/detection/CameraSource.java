/*
 * Drives the back camera through android.hardware.Camera. start stores the WorkflowProcessor, and
 * startPreview opens and configures the camera on first use and points its preview at a surface.
 * onPreviewFrame converts each NV21 buffer with nv21ToBitmap, keeps it as latestFrame and hands it
 * to the processor. release closes the camera but keeps the processor, flash mode and last frame,
 * so a later startPreview resumes with the same settings.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera.GraphicOverlay;

/**
 * The back camera (android.hardware.Camera). Each NV21 preview frame becomes an upright ARGB
 * bitmap; the latest one is kept for takePicture() and each one goes to the processor.
 */
public class CameraSource implements Camera.PreviewCallback {
    private static final String TAG = "CameraSource";
    private final GraphicOverlay graphicOverlay;
    private Camera camera;
    // Clockwise degrees that turn a frame upright on the display.
    private int rotation;
    private String flashMode;
    private WorkflowProcessor processor;
    private CameraFrame latestFrame;

    public CameraSource(GraphicOverlay graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
    }

    /**
     * Keeps the processor that gets the frames; the camera itself starts in startPreview.
     */
    public void start(WorkflowProcessor processor) {
        this.processor = processor;
    }

    /**
     * Opens the camera if needed and starts its preview on the holder.
     */
    public void startPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = openCamera();
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            if (flashMode != null) {
                parameters.setFlashMode(flashMode);
            }
            applyParameters(parameters);
            // The preview and the frame bitmaps are turned by the same angle, so corners found on
            // frames match what the screen shows.
            camera.setDisplayOrientation(rotation);
        }
        // These run on every call, so a camera already open can be pointed at a new surface and
        // restarted.
        camera.setPreviewCallback(this);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /**
     * The back camera by id, or the default one (which is the back one) when none is listed.
     */
    private Camera openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                WindowManager wm = (WindowManager) graphicOverlay.getContext().getSystemService(Context.WINDOW_SERVICE);
                // getRotation returns 0 to 3 for quarter turns, so multiplying by 90 gives
                // degrees; adding 360 keeps the difference non-negative before the modulo. A
                // sensor mounted at 90 gives 90 with the display at 0, and 0 with the display at
                // 90.
                int displayDegrees = wm.getDefaultDisplay().getRotation() * 90;
                rotation = (info.orientation - displayDegrees + 360) % 360;
                return Camera.open(i);
            }
        }
        rotation = 0;
        return Camera.open();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame needs width × height luma bytes plus half as many chroma bytes, for
        // example 640 × 480 × 3 / 2 = 460800; shorter buffers are skipped.
        if (data == null || data.length < size.width * size.height * 3 / 2) {
            return;
        }
        CameraFrame frame = new CameraFrame(nv21ToBitmap(data, size.width, size.height, rotation));
        latestFrame = frame;
        // Read once into a local, so the null check and the call use the same processor.
        WorkflowProcessor current = processor;
        if (current != null) {
            current.process(frame);
        }
    }

    /**
     * The latest frame, or null before the first one.
     */
    public Bitmap takePicture() {
        CameraFrame frame = latestFrame;
        return frame == null ? null : frame.getBitmap();
    }

    /**
     * Camera.Parameters.FLASH_MODE_TORCH or FLASH_MODE_OFF; kept for the next open as well.
     */
    public void setFlashMode(String mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            applyParameters(parameters);
        }
    }

    private void applyParameters(Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // A camera without a flash refuses the flash mode.
            Log.e(TAG, "setParameters: ", e);
        }
    }

    /**
     * The open camera, or null.
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Stops the preview and closes the camera. The frame processor stays for the next start.
     */
    public void release() {
        if (camera != null) {
            // Clearing the callback before stopping keeps onPreviewFrame from being called with a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * NV21 (full Y plane, then interleaved V/U at half resolution) to ARGB, turned clockwise by
     * rotation (0, 90, 180 or 270).
     */
    static Bitmap nv21ToBitmap(byte[] nv21, int width, int height, int rotation) {
        boolean swap = rotation == 90 || rotation == 270;
        int outWidth = swap ? height : width;
        int outHeight = swap ? width : height;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Each pair of rows shares one chroma row: row y reads chroma row y / 2. At 640 × 480,
            // row 3 starts at 307200 + 640 = 307840.
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = 1192 * Math.max((nv21[y * width + x] & 0xff) - 16, 0);
                // x & ~1 picks the even column of the pair, so columns 4 and 5 both read V at
                // offset 4 and U at offset 5.
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                // The products are fixed-point with 10 fraction bits, so >> 10 divides by 1024;
                // luma has already been floored at 0 after subtracting 16.
                int r = clamp((luma + 1634 * v) >> 10);
                int g = clamp((luma - 833 * v - 400 * u) >> 10);
                int b = clamp((luma + 2066 * u) >> 10);
                int tx = x;
                int ty = y;
                // Target positions for a clockwise turn: with rotation 90 on a 640 × 480 source,
                // pixel (0, 0) lands at (479, 0), the top-right of the 480 × 640 output.
                if (rotation == 90) {
                    tx = height - 1 - y;
                    ty = x;
                } else if (rotation == 180) {
                    tx = width - 1 - x;
                    ty = height - 1 - y;
                } else if (rotation == 270) {
                    tx = y;
                    ty = width - 1 - x;
                }
                pixels[ty * outWidth + tx] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps each channel within 0 to 255, so the shifts when packing do not spill into
     * neighbouring channels.
     */
    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
