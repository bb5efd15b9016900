/*
 * Immutable wrapper around one upright preview bitmap. Its width and height are the bitmap's, so
 * after a 90 or 270 degree turn they are the preview size swapped.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection;

import android.graphics.Bitmap;

/**
 * One preview frame of the camera, already turned upright into an ARGB bitmap.
 */
public class CameraFrame {
    private final Bitmap bitmap;

    public CameraFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
