/*
 * Pull-to-refresh listener for AllPraiseActivity. Pull-down refresh does nothing. Load-more starts
 * one background fetch thread, and which thread depends on whether only postId or only dynamicId
 * is set.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class AllPraiseRefreshListener implements PullToRefreshListener {

    final AllPraiseActivity activity;

    AllPraiseRefreshListener(AllPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The loading flag is set before any thread starts, so further load-more gestures do
        // nothing while it stays true.
        if (!activity.loading) {
            activity.loading = true;
            if (activity.postId != null && activity.dynamicId == null) {
                new PraiseListThread(activity).start();
            } else if (activity.postId == null && activity.dynamicId != null) {
                new LikeListFetchThread(activity).start();
            }
        }
    }
}
