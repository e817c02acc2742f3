/*
 * Requests the next album page from the server when scrolling stops with the last item of the list
 * in view.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

// 相册列表滚动监听器
class AlbumScrollListener implements AbsListView.OnScrollListener {
	final ViewAlbumActivity activity;
	
	AlbumScrollListener(final ViewAlbumActivity viewalbumactivity) {
		activity = viewalbumactivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		// State 0 is SCROLL_STATE_IDLE, so loading waits until a drag or fling ends instead of
		// firing on each scroll step.
		if (i == 0) {
			int j = abslistview.getLastVisiblePosition();
			if (j == abslistview.getCount() - 1)
				activity.loadPhotosFromServer();
		}
	}
}
