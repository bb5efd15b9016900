// Replacement for TwinklingRefreshLayout's header contract (library not served): the callbacks
// TwinklingRefreshLayout makes on its pull-down header, as the app's RefreshHeadView implements them.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    /** The view shown above the content while pulling and refreshing. */
    View getView();

    /** The finger drags down; fraction is the pulled distance over headHeight. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** The finger is lifted; fraction is the pulled distance over headHeight at that moment. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Released past the threshold: the refresh starts. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over; the header calls listener.onAnimEnd() when it may be hidden. */
    void onFinish(OnAnimEndListener listener);

    /** The header has been hidden; back to its idle state. */
    void reset();
}
