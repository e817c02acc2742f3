/*
 * Gates the dynamic list's pull-down refresh and pull-up load-more so that only one load runs at a
 * time. It uses the activity's isLoading, isRefreshing and isLoadingMore flags, which the handler
 * clears when results arrive.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class DynamicRefreshListener implements PullToRefreshListener
{
	final CircleTabDynamicActivity	activity;

	DynamicRefreshListener(final CircleTabDynamicActivity tabDynamicActivity)
	{
		activity = tabDynamicActivity;
	}

	/**
	 * lastDynamicId is left as the handler last set it, unlike onRefresh, which resets it to 0.
	 */
	@Override
	public void onLoadMore(final PullToRefreshLayout arg0)
	{
		// 可执行刷新
		if (!activity.isLoading && !activity.isLoadingMore)
		{
			// 更新为正在刷新
			activity.isLoadingMore = true;

			// 加载操作
			activity.loadDynamics();
		}
		else
		{
			// A rejected pull is closed at once so the indicator does not stay open.
			activity.refreshLayout.finishLoadMore(2);
		}
	}

	@Override
	public void onRefresh(final PullToRefreshLayout arg0)
	{
		// 可执行刷新
		if (!activity.isLoading && !activity.isRefreshing)
		{
			// 更新为正在刷新
			activity.isRefreshing = true;

			// 重置最后动态id
			activity.lastDynamicId = 0;

			// 刷新操作
			activity.loadDynamics();
		}
		else
		{
			activity.refreshLayout.finishRefresh(2);
		}
	}
}
