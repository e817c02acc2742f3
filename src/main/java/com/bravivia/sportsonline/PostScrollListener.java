package com.bravivia.sportsonline;

import android.widget.AbsListView;

/**
 * When the scroll state changes while the list is at its top and more pages exist, reloads top
 * comments, floor comments and post extras. onScroll does nothing.
 */
class PostScrollListener implements AbsListView.OnScrollListener {
    final PostDetailActivity activity;

    PostScrollListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onScroll(AbsListView adapterView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked on every state change, such as touch-scroll and then idle, so a list resting at
        // the top can trigger the loads more than once.
        if (activity.commentListView.getFirstVisiblePosition() == 0 && activity.hasMorePages)
        {
            activity.loadTopComments();
            activity.loadFloorComments();
            activity.loadPostExtras();
        }
    }
}
