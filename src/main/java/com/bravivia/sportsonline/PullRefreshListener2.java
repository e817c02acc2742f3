package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class PullRefreshListener2 implements PullToRefreshListener {
    final CirclePhotoDetailActivity activity;

    PullRefreshListener2(CirclePhotoDetailActivity activity){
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
