/*
 * Pull-to-refresh hook for the venue list. A pull sets activity.refreshing and asks for more
 * venues, while load-more gestures do nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class PlaceRefreshListener implements PullToRefreshListener {
    final PlaceActivity activity;

    PlaceRefreshListener(PlaceActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The flag is set before loading so that the result handler knows to end the refresh
        // indicator.
        activity.refreshing = true;
        activity.loadMore();
    }

    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
