// Stands in for SmartRefreshLayout 1.x (not served here): the refresh layout interface the app uses.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts a refresh as a pull down would: onRefresh runs on the main looper. */
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();
}
