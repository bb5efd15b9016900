/*
 * Header view for a pull-to-refresh layout. It inflates a layout that holds a LoadingView, starts
 * that view's animation once while it is being built, and adds the inflated layout as its child.
 * The pull, release and reset callbacks do nothing, so the header looks the same at every pull
 * distance.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class RefreshHeadView extends FrameLayout implements IHeaderView {
    public RefreshHeadView(Context context) {
        this(context, null);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.refresh_view_head, null);
        LoadingView loadingView = view.findViewById(R.id.loading_img);
        // The animation starts here, and none of the callbacks below stop it.
        loadingView.startAnim(80.0F, 20.0F);
        addView(view);
    }

    @Override
    public void onFinish(OnAnimEndListener onAnimEndListener) {
        // Calls back at once, so the layout finishes the refresh without waiting for any closing
        // animation.
        onAnimEndListener.onAnimEnd();
    }

    @Override
    public void reset() {

    }

    @Override
    public void startAnim(float height, float animMaxHeight) {

    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public View getView() {
        // This frame itself holds the inflated content, so it is the view the layout places.
        return this;
    }
}
