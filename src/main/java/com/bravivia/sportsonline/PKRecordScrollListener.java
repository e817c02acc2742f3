/*
 * Asks PKRecordActivity to load more records once scrolling comes to rest with the last row of the
 * list visible.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

/**
 * 记录列表滚动到末尾时加载更多记录
 */
class PKRecordScrollListener implements AbsListView.OnScrollListener {
    final PKRecordActivity activity;

    PKRecordScrollListener(PKRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Both conditions are needed. Checking for the idle state keeps a request from firing on
        // every scroll frame, and a last visible position equal to count minus one means the
        // bottom row is on screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && absListView.getLastVisiblePosition() == absListView
                .getCount() - 1) {
            activity.loadRecords();
        }
    }

    /**
     * Scroll movement itself is ignored; only the change to the idle state triggers loading.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
