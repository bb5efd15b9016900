/*
 * A view drawn over the preview that outlines the detected page. setPage stores the corners and
 * frame size from any thread and asks for a redraw. onDraw scales each corner by view size over
 * frame size and strokes a closed path through them.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: the outline of the page found in the latest frame, scaled from
 * frame pixels to this view.
 */
public class GraphicOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Point[] corners;
    private int frameWidth;
    private int frameHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3F8CFF"));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 2 density-independent pixels, for example 6 px on a density-3
        // screen.
        paint.setStrokeWidth(2.0F * getResources().getDisplayMetrics().density);
    }

    /**
     * Corners (top-left, top-right, bottom-right, bottom-left) in a frame of the given size, or
     * null to clear the outline. Any thread may call it.
     */
    public void setPage(Point[] corners, int frameWidth, int frameHeight) {
        this.corners = corners;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        postInvalidate();
    }

    public Point[] getCorners() {
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reading the field once keeps one array for the whole draw, even if setPage replaces it
        // meanwhile.
        Point[] page = corners;
        if (page == null || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        // For a 720×1280 frame in a 1080×1920 view both scales are 1.5, so corner (100, 200) is
        // drawn at (150, 300).
        float scaleX = getWidth() / (float) frameWidth;
        float scaleY = getHeight() / (float) frameHeight;
        path.reset();
        for (int i = 0; i < page.length; i++) {
            if (i == 0) {
                path.moveTo(page[i].x * scaleX, page[i].y * scaleY);
            } else {
                path.lineTo(page[i].x * scaleX, page[i].y * scaleY);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
