/*
 * Loads the next page when a scroll comes to rest with the last row visible. It passes the serial
 * of the adapter's last shoe to activity.loadPage as the point to continue from.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

import com.bravivia.sportsonline.entity.CustomShoe;

class RunShoseMineScrollListener implements AbsListView.OnScrollListener {
    final RunShoseMineActivity activity;

    RunShoseMineScrollListener(RunShoseMineActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens while scrolling; only the idle state triggers loading.
     */
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && (view.getLastVisiblePosition() == view.getCount() - 1)) {
            // A missing adapter, an empty adapter or a null last item leads to no request.
            if (activity.adapter != null) {
                int count = activity.adapter.getCount();
                if (count > 0) {
                    CustomShoe shoe = (CustomShoe) activity.adapter.getItem(count - 1);
                    if (shoe != null) {
                        activity.loadPage(shoe.serialId);
                    }
                }
            }
        }
    }
}
