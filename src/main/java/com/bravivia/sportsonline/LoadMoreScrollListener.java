/*
 * Scroll listener that loads older comments. When the scroll state changes, the comment list's
 * first visible row is 0 and the activity's hasMore is true, it calls loadMore.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

// 滚动到顶部加载更多也监听
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final CirclePhotoDetailActivity activity;

	LoadMoreScrollListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the activity's list rather than the arg0 passed in, and ignores the new state, so any
	 * state change at the top triggers.
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// 滚动到头部，加载更多评论
		if (activity.commentListView.getFirstVisiblePosition() == 0
				&& activity.hasMore) {
			activity.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

}
