/*
 * Connects pull gestures to SparringActivity. Pulling down does nothing; pulling up sets hasMore
 * so the result handler ends the load-more animation, then fetches the next page.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class PullRefreshListener implements PullToRefreshListener {
	final SparringActivity activity;
	
	PullRefreshListener(SparringActivity a) {
		activity = a;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		activity.hasMore = true;
		activity.loadMore();
	}
}
