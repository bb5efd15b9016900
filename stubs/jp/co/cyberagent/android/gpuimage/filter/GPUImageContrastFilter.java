// Plain stand-in for GPUImage's contrast filter (GPU renderer; CPU work here): scales red, green
// and blue away from (or towards) mid grey by contrast (0..4, 1 = unchanged).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float c = contrast;
        float add = 127.5f * (1 - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, add,
                0, c, 0, 0, add,
                0, 0, c, 0, add,
                0, 0, 0, 1, 0});
    }
}
