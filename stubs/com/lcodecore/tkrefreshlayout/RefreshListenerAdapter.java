// Replacement for TwinklingRefreshLayout's RefreshListenerAdapter (library not served): the
// listener a TwinklingRefreshLayout calls when a pull-down refresh starts.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /** Called once the header was released past the threshold; does nothing by default. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
