/*
 * Lets the user adjust a four-corner outline on a picture and then straighten the outlined area.
 * The bitmap and the corners stay in bitmap pixels. bitmapToView maps them to screen positions for
 * onDraw and for hit-testing in onTouchEvent, and its inverse maps a drag back to pixels.
 * setImageToCrop must come first, because setFullImgCrop, drawing and touch do nothing while no
 * bitmap is set, and crop reads that same bitmap and its corners. A null outline hides the handles
 * and makes crop return null.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Shows a picture (fit centre) with a four-corner crop outline the user can drag. Corner order:
 * top-left, top-right, bottom-right, bottom-left, in bitmap pixels. crop() straightens the outlined
 * area to a rectangle at the picture's own resolution.
 */
public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    /**
     * Four corners in bitmap pixels, or null for no outline. They are private copies that dragging
     * edits in place, so the caller's array never moves with them.
     */
    private Point[] cropPoints;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used for the stroke width, the handle radius and the touch radius.
     */
    private final float density;
    /** Index of the dragged corner, or -1. */
    private int dragged = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // bitmapToView reads back the fit-centre image matrix this sets, so the outline lands on
        // the drawn picture.
        setScaleType(ScaleType.FIT_CENTER);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#3A8DFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    /** Shows the bitmap and outlines the document border found in it. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // The corner array from SmartCropper.scan goes through setCropPoints, which copies its
        // first four entries.
        setCropPoints(SmartCropper.scan(bitmap));
    }

    /** Outlines the whole picture. */
    public void setFullImgCrop() {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Using (w, h) rather than (w-1, h-1) matches the drag clamp, which also allows the full
        // width and height.
        setCropPoints(new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)});
    }

    /**
     * Copies four points, or clears the outline on null, and redraws either way.
     */
    public void setCropPoints(Point[] points) {
        if (points == null) {
            cropPoints = null;
        } else {
            cropPoints = new Point[4];
            for (int i = 0; i < 4; i++) {
                // Each Point is copied, so later drags never write into the caller's points.
                cropPoints[i] = new Point(points[i]);
            }
        }
        invalidate();
    }

    /** The outlined area straightened to a rectangle, or null without a picture or outline. */
    public Bitmap crop() {
        Bitmap src = bitmap;
        Point[] p = cropPoints;
        if (src == null || p == null) return null;
        // Output size: the longer of each pair of opposite edges.
        int w = Math.max(1, Math.round(Math.max(distance(p[0], p[1]), distance(p[3], p[2]))));
        int h = Math.max(1, Math.round(Math.max(distance(p[0], p[3]), distance(p[1], p[2]))));
        float[] from = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] to = {0, 0, w, 0, w, h, 0, h};
        Matrix matrix = new Matrix();
        // Maps the corners, in order, onto the output rectangle's corners, so the outlined
        // quadrilateral fills the output. When the four points yield no matrix, crop returns null.
        if (!matrix.setPolyToPoly(from, 0, to, 0, 4)) return null;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // FILTER_BITMAP_FLAG smooths the resampling under the perspective transform.
        new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static float distance(Point a, Point b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Maps bitmap pixels to view coordinates, as the ImageView draws the picture. */
    private Matrix bitmapToView() {
        Drawable d = getDrawable();
        Matrix m = new Matrix();
        // The drawable's intrinsic size can differ from the bitmap's pixel size through density
        // scaling, so this first converts pixels to drawable units. The image matrix then places
        // the drawable, and the padding shift follows because ImageView draws its content inside
        // the padding.
        m.setScale((float) d.getIntrinsicWidth() / bitmap.getWidth(), (float) d.getIntrinsicHeight() / bitmap.getHeight());
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    /**
     * Returns the corners as x,y pairs in view coordinates, in corner order.
     */
    private float[] viewPoints() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = cropPoints[i].x;
            pts[2 * i + 1] = cropPoints[i].y;
        }
        bitmapToView().mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the outline until a bitmap, corners and a drawable all exist, since bitmapToView
        // reads the drawable.
        if (bitmap == null || cropPoints == null || getDrawable() == null) return;
        float[] pts = viewPoints();
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        // Each handle is a white disc with an outlined rim, of radius 10 dp.
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], 10 * density, handlePaint);
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], 10 * density, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a complete picture and outline, the view behaves as a plain ImageView.
        if (bitmap == null || cropPoints == null || getDrawable() == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the nearest corner within the touch radius.
                float[] pts = viewPoints();
                // The touch radius is 32 dp. Because the test is <=, best keeps shrinking, so the
                // closest corner wins; on a tie the later index wins.
                float best = 32 * density;
                dragged = -1;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - pts[2 * i], event.getY() - pts[2 * i + 1]);
                    if (d <= best) {
                        best = d;
                        dragged = i;
                    }
                }
                // Returning false on a miss means this view gets no further events for this
                // gesture.
                if (dragged < 0) return false;
                // Stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) return false;
                Matrix inverse = new Matrix();
                // Inverts the same mapping used for drawing, so the corner lands under the finger.
                // Example: a 1000-pixel-wide bitmap drawn 500 px wide, with 10 px left padding and
                // no centring offset, maps view x 260 to (260 - 10) / 0.5 = 500.
                bitmapToView().invert(inverse);
                float[] p = {event.getX(), event.getY()};
                inverse.mapPoints(p);
                // Clamped to 0..width and 0..height inclusive, the same range setFullImgCrop uses.
                cropPoints[dragged].set(Math.round(Math.max(0, Math.min(bitmap.getWidth(), p[0]))),
                        Math.round(Math.max(0, Math.min(bitmap.getHeight(), p[1]))));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag, so a MOVE arriving without a new DOWN is ignored.
                dragged = -1;
                return true;
        }
        return true;
    }
}
