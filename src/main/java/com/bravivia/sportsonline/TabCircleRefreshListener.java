/*
 * Handles pull-to-refresh on the circle tab: while circles are loading or a refresh is already
 * running it ends the pull at once; otherwise it starts refreshCircles and marks the activity as
 * refreshing. Load-more does nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class TabCircleRefreshListener implements PullToRefreshListener
{
	final CircleTabCircleActivity	activity;

	TabCircleRefreshListener(final CircleTabCircleActivity tabCircleActivity)
	{
		activity = tabCircleActivity;
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout arg0)
	{
	}

	@Override
	public void onRefresh(final PullToRefreshLayout arg0)
	{
		// Either flag being set means a request is in progress, so no second one is started.
		if (activity.isLoadingCircles || activity.isRefreshing)
		{
			activity.refreshLayout.finishRefresh(2);
		}
		else
		{
			activity.refreshCircles();
			activity.isRefreshing = true;
		}
	}
}
