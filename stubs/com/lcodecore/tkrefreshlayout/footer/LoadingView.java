// Replacement for TwinklingRefreshLayout's footer.LoadingView (library not served): a small
// loading indicator, an arc drawn in the middle of the view that spins once startAnim was called.
package com.lcodecore.tkrefreshlayout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a 270-degree arc, a tenth of the smaller padded side thick, centred in the view. Once
 * startAnim is called, an endless one-second linear animator turns the arc's start angle;
 * detaching cancels it and attaching starts it again. Both startAnim arguments are ignored.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator spin = ValueAnimator.ofFloat(0f, 360f);
    private boolean started;
    private float angle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2196F3);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /** Starts the spin; it runs while the view is attached to a window. */
    public void startAnim(float maxHeadHeight, float headHeight) {
        started = true;
        if (isAttachedToWindow() && !spin.isStarted()) {
            spin.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !spin.isStarted()) {
            spin.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        spin.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
    }
}
