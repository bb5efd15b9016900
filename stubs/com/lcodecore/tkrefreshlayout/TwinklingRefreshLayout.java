// Replacement for TwinklingRefreshLayout (library not served): a FrameLayout around one content
// view (a RecyclerView in the app) with pull-down-to-refresh through an IHeaderView. Pull-up
// load-more is not provided; its flag is only kept.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    /** Pulled distance that starts a refresh on release, and the most the header can be pulled. */
    private final float headHeight;
    private final float maxHeadHeight;
    private final int touchSlop;
    /** Holds the header view at the top; its height follows the pulled distance. */
    private final FrameLayout headHolder;
    private IHeaderView headerView;
    private RefreshListenerAdapter refreshListener;
    private boolean enableLoadmore = true;
    private boolean pulling;
    private boolean refreshing;
    private float downY;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = 70 * density;
        maxHeadHeight = 140 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHolder = new FrameLayout(context);
        headHolder.setVisibility(GONE);
        addView(headHolder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setHeaderView(IHeaderView header) {
        headHolder.removeAllViews();
        headerView = header;
        if (header != null) {
            headHolder.addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        refreshListener = listener;
    }

    /** Ends a running refresh: the header hides once it reports the end of its animation. */
    public void finishRefreshing() {
        if (refreshing && headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    hideHeader();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                // Always take the gesture, so a pull over an empty list still reaches this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && headerView != null && ev.getY() - downY > touchSlop
                        && !canContentScrollUp()) {
                    pulling = true;
                    // The content loses the gesture from here on.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    setOffset(Math.max(0, Math.min(ev.getY() - downY, maxHeadHeight)));
                    headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
        if (offset >= headHeight) {
            refreshing = true;
            setOffset(headHeight);
            headerView.startAnim(maxHeadHeight, headHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            hideHeader();
        }
    }

    private void hideHeader() {
        refreshing = false;
        setOffset(0);
        headerView.reset();
    }

    /** Shows the header this tall and moves the content down by as much. */
    private void setOffset(float value) {
        offset = value;
        ViewGroup.LayoutParams lp = headHolder.getLayoutParams();
        lp.height = (int) value;
        headHolder.setLayoutParams(lp);
        headHolder.setVisibility(value > 0 ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headHolder) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
