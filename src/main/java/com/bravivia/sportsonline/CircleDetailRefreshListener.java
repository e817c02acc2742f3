/*
 * Starts background loads from the pull-to-refresh layout, using activity flags so that a second
 * gesture is ignored while one load is running; CircleDetailHandler clears the flags when results
 * or errors arrive.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class CircleDetailRefreshListener implements PullToRefreshListener {
	final CircleDetialActivity activity;

	CircleDetailRefreshListener(CircleDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!activity.loadingMore) {
			activity.loadingMore = true;
			new CircleDetailLoader(activity).start();
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!activity.refreshing) {
			activity.refreshing = true;
			new CirclePostListLoader(activity).start();
		}
	}
}
