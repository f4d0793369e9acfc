/* Stand-in for com.jwenfeng.library.pulltorefresh (not served): callbacks of PullToRefreshLayout. */
package com.jwenfeng.library.pulltorefresh;

/**
 * 类说明：下拉刷新 / 上拉加载回调。
 */
public interface BaseRefreshListener {

    /** 下拉松手后开始刷新，结束时调用 PullToRefreshLayout.finishRefresh() */
    void refresh();

    /** 上拉松手后开始加载更多，结束时调用 PullToRefreshLayout.finishLoadMore() */
    void loadMore();
}
