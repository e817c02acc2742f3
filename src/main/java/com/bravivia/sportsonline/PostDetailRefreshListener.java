/*
 * Starts the matching loader thread when the user pulls the post detail screen down or up. The
 * activity's refreshingTop and loadingMore flags act as guards: a gesture that arrives while its
 * flag is set is ignored. This listener only sets the flags, except when it finishes a refresh
 * itself.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class PostDetailRefreshListener implements PullToRefreshListener {

    final PostDetailActivity activity;

    PostDetailRefreshListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.refreshingTop)
            return;
        else
            activity.refreshingTop = true;

        // With the header hidden, pulling down reloads the comment list. With the header shown, it
        // loads the post detail only until hasLoaded is set.
        if (activity.headerLayout.getVisibility() == View.INVISIBLE) {
            new CommentListLoader(activity).start();
        }
        else {
            if (!activity.hasLoaded) {
                new PostDetailLoader(activity).start();
            }
            else {
                // No loader was started, so the flag is reset here and the refresh ends at once.
                activity.refreshingTop = false;
                pullToRefreshLayout.finishRefresh(5);
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.loadingMore)
            return;
        else
            activity.loadingMore = true;

        // Loading more also goes through CommentListLoader, guarded by loadingMore instead of
        // refreshingTop.
        new CommentListLoader(activity).start();
    }
}
