/*
 * Connects the pull-to-refresh gesture to SearchCoachActivity. A pull down sets refreshing, so
 * SearchCoachHandler will later finish the refresh animation, and then starts a coach load;
 * load-more does nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class CoachRefreshListener implements PullToRefreshListener {
	
	final SearchCoachActivity activity;
	
	CoachRefreshListener(SearchCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		activity.refreshing = true;
		activity.loadCoaches();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

}
