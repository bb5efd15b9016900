// Plain stand-in for GPUImage (a GPU renderer; not served here, as Robolectric has no OpenGL):
// holds one picture and one filter and gives the filtered picture, worked out on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * Ignores the context, which the library's GPUImage uses to require OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new ARGB_8888 bitmap: the picture with the filter applied; the picture is left as it is. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter.applyTo(image);
    }
}
