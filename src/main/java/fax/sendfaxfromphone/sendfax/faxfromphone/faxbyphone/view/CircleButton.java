/*
 * Draws a round countdown button: an outer ring, an arc that shrinks as progress rises from 0 to
 * max, a filled inner circle and, once progress is shown, a number in the middle. Callers move it
 * on with autoUpProgress or setProgress and clear it with reset or setEnable(false), and each of
 * these asks for a redraw. Clicks set through setClickListener are passed on only while the button
 * is enabled.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.fax.util.AppUtils;

public class CircleButton extends View {
    private Paint paint;
    /**
     * Read by notifyClick to gate clicks; only setEnable changes it.
     */
    private boolean isEnable = true;

    private int roundColor;
    //外层圆环宽度
    private float roundWidth;
    //实际进度圆环颜色
    private int progressColor;
    //实际进度圆环宽度
    private float progressWidth;
    //圆环最大进度
    private int max;
    //圆环开始绘制点度数
    private int startAngle;
    //当前进度
    private int progress;

    //圆环中间背景颜色
    private int circleColor;
    //空白间隙
    private float space;

    //最里层的文字颜色
    private int textColor;
    //最里层的文字大小
    private float textSize;

    //显示文字
    private boolean textIsDisplayable;


    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        roundColor = Color.parseColor("#0C1F48");
        roundWidth = AppUtils.dpToPx(3.0F);

        progressColor = Color.parseColor("#ffffff");
        // The arc shares the ring's radius but is 2 pixels thicker, so it fully covers the part of
        // the ring it spans.
        progressWidth = roundWidth + 2;

        max = 60;
        startAngle = 270;
        progress = 0;

        circleColor = Color.parseColor("#FFFFFF");
        // The inner circle's radius is the centre minus this value, which leaves a 3 dp gap inside
        // the ring.
        space = AppUtils.dpToPx(3.0F) + roundWidth;

        textColor = Color.parseColor("#0C1F48");
        textSize = AppUtils.dpToPx(30.0F);

        textIsDisplayable = false;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
        // Enabling makes the ring opaque white. Disabling makes it translucent white and also
        // clears the progress and hides the number.
        if (enable) {
            setRoundColor(Color.parseColor("#FFFFFF"));
        }else {
            setRoundColor(Color.parseColor("#30FFFFFF"));
            progress = 0;
            textIsDisplayable = false;
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The width alone gives both centre coordinates and the radius, so the drawing assumes a
        // square view.
        int centre = getWidth() / 2;
        // A stroke is centred on its path, so pulling the radius in by half the stroke width keeps
        // the ring inside the view.
        int radius = (int) (centre - roundWidth / 2); // 圆环半径
        paint.setStrokeWidth(roundWidth); // 设置画笔宽度
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        //画圆弧
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF rectF = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // The arc shows the fraction that remains, times 360. With max 60, progress 0 gives 360 (a
        // full ring), 30 gives 180 and 60 gives 0. Start angle 270 is the top, and a positive
        // sweep runs clockwise.
        int sweepAngle = (int) ((1 - (progress * 1.0f / max)) * 360);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

        radius = (int) (centre - space);
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);

        if (textIsDisplayable) {
            // Counts down in steps of 20 progress units. With max 60, progress 0 gives 60/20+1 =
            // 4, progress 10 gives 2+1 = 3, progress 45 gives 0+1 = 1, and progress 60 gives 0.
            String progressStr = String.valueOf((int) ((max - progress) / 20 + (isMaxProgress() ? 0 : 1)));
            float textWidth = paint.measureText(progressStr);
            if (textIsDisplayable && !progressStr.equals(String.valueOf(max))) {
                // The baseline sits half the text size below the centre, less 10 pixels, so the
                // digits land roughly centred from top to bottom.
                canvas.drawText(progressStr, centre - textWidth / 2, centre + textSize / 2 - 10, paint);
            }
        }

    }


    /**
     * Adds one step and shows the number; isMaxProgress reports when progress equals max.
     */
    public void autoUpProgress(){
        progress += 1;
        textIsDisplayable = true;
        postInvalidate();
    }


    /**
     * 判断是否是最大进度
     */
    public boolean isMaxProgress() {
        return progress == max;
    }


    public void setProgress(int progress) {
        this.progress = progress;
        textIsDisplayable = true;
        postInvalidate();
    }


    public void reset() {
        // When progress is already 0 and the number is showing, this returns without hiding the
        // number or redrawing.
        if (progress == 0 && textIsDisplayable){
            return;
        }
        progress = 0;
        textIsDisplayable = false;
        postInvalidate();
    }


    /**
     * Neither color setter asks for a redraw, so a new color shows only at the next draw, such as
     * the one setEnable posts.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }


    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }


    private void notifyClick(OnClickListener listener,View v){
        if (isEnable) {
            listener.onClick(v);
        }
    }

    public void setClickListener(OnClickListener listener){
        // Replaces any earlier listener with a wrapper that checks isEnable at the time of each
        // click.
        setOnClickListener((v)->notifyClick(listener,v));
    }
}
