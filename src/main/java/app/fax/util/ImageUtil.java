/*
 * Decodes an image file downsampled to the screen width, filters it for document-style output, and
 * also renders views to bitmaps and rotates bitmaps. In loadFilteredBitmap, decodeSampledBitmap
 * reads the file, then either a GPU grayscale filter or a steep color matrix plus sharpening is
 * applied, followed by brightness and then contrast. Each GPU step creates its own GPUImage on the
 * application context and returns a new bitmap. captureScreen lays a view out to the display size
 * and hands it to createViewBitmap, which draws it on a white page 1.25 times as tall as it is
 * wide.
 */
package app.fax.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class ImageUtil {

    /**
     * A 4x5 ColorMatrix in which red, green and blue each become 0.8R + 1.6G + 0.2B - 163.9, so
     * all three channels come out equal (gray) and contrast is steep, while alpha passes through.
     * A gray of 128 becomes 2.6*128 - 163.9 ≈ 169, 63 falls to about 0, and 161 reaches about 255,
     * so most pixels land near black or white.
     */
    public final static float colorMatrix[] = new float[]{0.8f, 1.6f, 0.2f, 0f, -163.9f,
            0.8f, 1.6f, 0.2f, 0f, -163.9f,
            0.8f, 1.6f, 0.2f, 0f, -163.9f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Filter 0 selects the grayscale path, and any other value selects the black-and-white path.
     * Brightness is divided by 100 and contrast by 50 for the GPUImage filters, so brightness 0
     * and contrast 50 (filter values 0.0 and 1.0) leave the image as is.
     */
    public static Bitmap loadFilteredBitmap(String path, int filter, int brightness, int contrast) {
        Bitmap bitmapFiltered = null;
        switch (filter) {
            case 0:
                bitmapFiltered = loadEnhancedBitmap(path);
                break;
            default:// black and white
                bitmapFiltered = decodeWithColorFilter(path);
                break;
        }

        bitmapFiltered = applyBrightness(bitmapFiltered, brightness);
        bitmapFiltered = applyContrast(bitmapFiltered, contrast);
        return bitmapFiltered;
    }

    /**
     * Returns 1 when the image already fits; otherwise it returns the smaller of the rounded width
     * and height ratios, so the decode stays at least about as large as requested in one
     * dimension. For a 4000x3000 image with a 1080x810 request, both ratios are round(3.70) = 4.
     * BitmapFactory may round this value down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        final int actualImageHeight = options.outHeight;
        final int actualImageWidth = options.outWidth;
        if (actualImageHeight <= reqHeight && actualImageWidth <= reqWidth) {
            inSampleSize = 1;
        } else {
            final int heightRatio = Math.round((float) actualImageHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) actualImageWidth / (float) reqWidth);
            inSampleSize = Math.min(widthRatio, heightRatio);
            Log.i("XXX", "inSampleSize === >>> " + inSampleSize);
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 drops alpha and uses two bytes per pixel, halving memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first decode reads only outWidth and outHeight and allocates no pixels; the flag
        // must be reset before the second decode, or that decode also returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        Log.d("XXX", "options width: " + options.outWidth + ", options height: " + options.outHeight);

        int width = AppUtils.getScreenWidth();
        // The requested height keeps the file's aspect ratio at screen width, so both ratios in
        // calculateInSampleSize come out about equal.
        float ratio = (float) options.outHeight / options.outWidth;
        int height = (int) (ratio * width);
        Log.d("XXX", "width: " + width + ", height: " + height);
        options.inSampleSize = calculateInSampleSize(options, width, height);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap applyColorFilter(Bitmap src) {
        // A new mutable ARGB_8888 bitmap receives the filtered draw, leaving src untouched; the
        // result is then sharpened with strength 2.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);
        return applySharpen(bitmap);
    }

    public static Bitmap decodeWithColorFilter(String url) {
        Bitmap optimizedBitmap = decodeSampledBitmap(url);
        return applyColorFilter(optimizedBitmap);
    }

    public static Bitmap applySharpen(Bitmap bitmap) {
        GPUImage photoEditor = new GPUImage(FaxApplication.getContext());
        photoEditor.setImage(bitmap);
        photoEditor.setFilter(new GPUImageSharpenFilter(2f));
        return photoEditor.getBitmapWithFilterApplied();
    }

    public static Bitmap applyEnhance(Bitmap bitmap) {
        GPUImage photoEditor = new GPUImage(FaxApplication.getContext());
        photoEditor.setImage(bitmap);
        photoEditor.setFilter(new GPUImageGrayscaleFilter());
        return photoEditor.getBitmapWithFilterApplied();
    }

    public static Bitmap loadEnhancedBitmap(String url) {
        Bitmap optimizedBitmap = decodeSampledBitmap(url);
        return applyEnhance(optimizedBitmap);
    }

    /**
     * Lays the view out at full display size and measures it with an exact width and at most the
     * display height. It then lays the view out again at the measured size, so createViewBitmap
     * reads the view's real width.
     */
    public static Bitmap captureScreen(Activity activity, View view) {
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // Set the bitmap
        Bitmap bitmap = createViewBitmap(view);
        view.destroyDrawingCache();

        return bitmap;
    }

    /**
     * Returns a new bitmap whose width and height are swapped for 90 or 270 degrees; filtering is
     * off, so rotated pixels are not smoothed.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {

        // create a matrix object
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);

        // create a new bitmap from the original using the matrix to transform the result
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }


    public static Bitmap applyBrightness(Bitmap src, int value) {
        GPUImage photoEditor = new GPUImage(FaxApplication.getContext());
        photoEditor.setImage(src);
        photoEditor.setFilter(new GPUImageBrightnessFilter(value / 100f));
        return photoEditor.getBitmapWithFilterApplied();
    }

    public static Bitmap applyContrast(Bitmap src, int value) {
        GPUImage photoEditor = new GPUImage(FaxApplication.getContext());
        photoEditor.setImage(src);
        photoEditor.setFilter(new GPUImageContrastFilter(value / 50f));
        return photoEditor.getBitmapWithFilterApplied();
    }

    /**
     * The page height is the width times 1.25, so a view 1080 px wide gives a 1350 px page. The
     * view is re-laid out to that height and drawn over a white fill, so areas it leaves uncovered
     * stay white. RGB_565 has no alpha channel.
     */
    public static Bitmap createViewBitmap(View v) {
        double pdfRatio = 1.25;
        int width = v.getWidth();
        int height = (int) (width * pdfRatio);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bitmap;
    }

}
