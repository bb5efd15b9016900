/*
 * Pinch-zooms and pans a picture by owning the image view's matrix. resetMatrix fits the picture
 * whenever the drawable or the view size changes. The scale listener and the drag in onTouchEvent
 * post their changes onto that same matrix, and applyMatrix then pulls it back into bounds before
 * setting it. scale tracks zoom relative to the fitted picture; both the pinch clamp and the rule
 * that only a zoomed picture can be dragged read it.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its picture in the centre and zooms it with a pinch (up to 4×); a zoomed
 * picture can be dragged.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    // Null while the super constructor runs (it may set a drawable before the fields exist).
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /** Zoom relative to the fitted picture. */
    private float scale = 1f;
    /**
     * Last pointer position, used to turn MOVE events into drag deltas.
     */
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with whatever matrix this class sets.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total zoom to 1..4 and applies only the step needed to reach it.
                // Example: scale 3.5 with a gesture factor of 1.5 gives newScale 4 and factor 4 /
                // 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // The focus is shifted by the padding because the image matrix works in the
                // content area inside it.
                matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture is fitted again and its zoom is dropped.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture and drops any zoom.
        resetMatrix();
    }

    /** Fits the picture in the centre, unzoomed. */
    private void resetMatrix() {
        Drawable d = getDrawable();
        // Returns early during construction, for drawables with no intrinsic size, and before
        // layout. onSizeChanged calls again once the view has a size.
        if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) return;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                        getHeight() - getPaddingTop() - getPaddingBottom()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the picture centred where it is smaller than the view and without gaps where larger. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Works per axis: a picture no wider than the content is centred, and a wider one moves
        // only as far as needed to close a gap. Example with content width 1000: a 600-wide
        // picture at left 100 moves by 100, to left 200. A 2000-wide one at left 50 moves by -50.
        // One spanning -1500..500 moves by 500, so its right edge meets 1000.
        float dx = r.width() <= w ? (w - r.width()) / 2 - r.left : Math.min(0, -r.left) + Math.max(0, w - r.right);
        float dy = r.height() <= h ? (h - r.height()) / 2 - r.top : Math.min(0, -r.top) + Math.max(0, h - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        // The detector sees every event, so it can follow a pinch that starts in the middle of a
        // gesture.
        scaleDetector.onTouchEvent(event);
        // While zoomed or pinching, the parent pager must not take the gesture.
        if ((scale > 1f || event.getPointerCount() > 1) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning pauses during a pinch and needs a zoom above 1. The last position is
                // updated on every MOVE, so the first pan after a pinch does not jump.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on from the finger that stays down.
                int other = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(other);
                lastY = event.getY(other);
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
