/*
 * Image view that keeps a 2:3 width-to-height shape when the side that decides the shape has an
 * exact size, then lets the base image view measure with the adjusted spec.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EditImageView extends AppCompatImageView {
    public EditImageView(Context context) {
        this(context, null);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // When 1.5 times the width fits in the height, the height follows the width: an exact
        // width of 400 with 700 available gives an exact height of 600. Otherwise the width
        // follows the height: an exact height of 500 gives (int)(500/1.5+0.5) = 333. If the
        // deciding side is not EXACTLY, both specs pass through unchanged.
        if (widthSize*1.5f <= heightSize) {
            if (widthMode == MeasureSpec.EXACTLY) {

                float width = widthSize;
                float height = width * 1.5f;

                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height + 0.5f), MeasureSpec.EXACTLY);

            }
        } else {
            if (heightMode == MeasureSpec.EXACTLY) {

                float height = heightSize;

                widthSize = (int) (height / 1.5f + 0.5f);

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
