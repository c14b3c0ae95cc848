// Stand-in for TwinklingRefreshLayout 1.0.7: RefreshListenerAdapter, told when a TwinklingRefreshLayout
// starts a refresh or a load of more; subclasses override what they need.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
