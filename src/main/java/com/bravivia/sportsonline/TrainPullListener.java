/*
 * Connects the pull-to-refresh layout to the training search: pulling up sets the refreshing flag
 * and loads the next page, while a pull-down refresh does nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class TrainPullListener implements PullToRefreshListener {
	final SearchTrainActivity activity;
	
	TrainPullListener(SearchTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The flag is set before loading so that the handler ends the load-more once results or an
		// error arrive.
		activity.refreshing = true;
		activity.loadTrains();
	}

}
