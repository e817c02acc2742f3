package com.bravivia.sportsonline.customview;

/**
 * 下拉刷新、上拉加载的回调
 */
public interface PullToRefreshListener {
	// 下拉松开后刷新
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	// 上拉松开后加载更多
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
