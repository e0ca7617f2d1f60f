// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (no registry serves that library).
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of a TwinklingRefreshLayout, empty by default.
 */
public abstract class RefreshListenerAdapter {

    /**
     * A pull down went far enough, or startRefresh was called.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * A pull up at the end of the content went far enough.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
