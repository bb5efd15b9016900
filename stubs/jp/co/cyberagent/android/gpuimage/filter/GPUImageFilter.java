// Plain stand-in for GPUImage's base filter (GPU renderer; CPU work here): leaves the picture as it
// is. Colour filters give a ColorMatrix, which is drawn through a ColorMatrixColorFilter.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

    /** This stand-in's CPU path (used by GPUImage): a new ARGB_8888 bitmap with the filter applied. */
    public Bitmap applyTo(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        ColorMatrix matrix = getColorMatrix();
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** The colour change of this filter, or null for none. */
    protected ColorMatrix getColorMatrix() {
        return null;
    }
}
