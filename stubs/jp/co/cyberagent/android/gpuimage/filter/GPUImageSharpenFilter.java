// Plain stand-in for GPUImage's sharpen filter (GPU renderer; CPU work here): a 3x3 kernel with
// 1 + 4 * sharpness in the centre and -sharpness on the four neighbours (edges repeat).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Runs the kernel on the CPU over an int pixel array, where GPUImage uses a fragment shader;
 * channels are clamped to 0..255 and the centre pixel keeps its alpha.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int up = in[Math.max(y - 1, 0) * w + x];
                int down = in[Math.min(y + 1, h - 1) * w + x];
                int left = in[y * w + Math.max(x - 1, 0)];
                int right = in[y * w + Math.min(x + 1, w - 1)];
                int pixel = c & 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    float sum = (up >> shift & 0xFF) + (down >> shift & 0xFF)
                            + (left >> shift & 0xFF) + (right >> shift & 0xFF);
                    float v = (1 + 4 * sharpness) * (c >> shift & 0xFF) - sharpness * sum;
                    pixel |= Math.round(Math.max(0, Math.min(255, v))) << shift;
                }
                out[y * w + x] = pixel;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
