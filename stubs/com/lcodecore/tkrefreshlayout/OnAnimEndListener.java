// Replacement for TwinklingRefreshLayout's OnAnimEndListener (library not served): a header reports
// through it that its finishing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
