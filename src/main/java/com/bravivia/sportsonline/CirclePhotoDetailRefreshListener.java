/*
 * Starts background loads for the photo detail screen's pull gestures: pull-down starts a
 * DynamicDetailTask and pull-up a CommentListTask. Each is guarded by the activity's refreshing or
 * loadingMore flag, set here before the task starts and cleared by CirclePhotoDetailHandler, so a
 * repeated gesture during a load starts nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class CirclePhotoDetailRefreshListener implements PullToRefreshListener {
    final CirclePhotoDetailActivity activity;

    CirclePhotoDetailRefreshListener(CirclePhotoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if(!activity.refreshing){
            activity.refreshing = true;
            DynamicDetailTask task = new DynamicDetailTask(activity);
            task.start();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if(!activity.loadingMore){
            activity.loadingMore = true;
            CommentListTask task = new CommentListTask(activity);
            task.start();
        }
    }

}
