/*
 * Starts a ReplyMeLoadThread for a pull-down refresh or a load-more gesture. loaded is the shared
 * in-flight guard for both, so only one request runs at a time. loading marks a refresh and
 * refreshing marks a load-more; the thread and ReplyMeHandler read these flags to choose between
 * replacing and appending.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullToRefreshListener;

class ReplyMeRefreshListener implements PullToRefreshListener {

  final ReplyMeActivity activity;

  ReplyMeRefreshListener(ReplyMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    if (!activity.loading && !activity.loaded) {
      activity.loading = true;
      activity.loaded = true;
      new ReplyMeLoadThread(activity).start();
    }
  }

  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    if (!activity.refreshing && !activity.loaded) {
      activity.loaded = true;
      activity.refreshing = true;
      new ReplyMeLoadThread(activity).start();
    }
  }
}
