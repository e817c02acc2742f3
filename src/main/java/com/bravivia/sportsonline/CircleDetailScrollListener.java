/*
 * Reloads the circle icon when a scroll state change finds the list at its first row and a fresh
 * load has set needsReload.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

class CircleDetailScrollListener implements AbsListView.OnScrollListener {
	final CircleDetialActivity activity;

	CircleDetailScrollListener(CircleDetialActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int firstVisiblePosition = activity.listView
				.getFirstVisiblePosition();
		if (firstVisiblePosition == 0 && activity.needsReload) {
			activity.reloadCircleIcon();
		}
	}

	/**
	 * Left empty; only scroll state changes matter here.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
