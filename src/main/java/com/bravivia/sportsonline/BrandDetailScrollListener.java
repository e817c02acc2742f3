/*
 * Loads the next batch of comments on RunShoseBrandDetail when the list comes to rest with its
 * last real item in view. That item's id becomes the starting point for an EvaluateListTask run on
 * a new thread. The activity's loading flag stops a second task from starting while one is marked
 * as running.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

import com.bravivia.sportsonline.entity.CommentBean;

class BrandDetailScrollListener implements AbsListView.OnScrollListener {

  final RunShoseBrandDetail activity;

  BrandDetailScrollListener(RunShoseBrandDetail activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // The last row is a footer, so the last real item sits at count - 2
    int removePos = view.getCount() - 2;
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      if (view.getLastVisiblePosition() == view.getCount() - 2) {
        if (!activity.loading) {
          activity.loading = true;
          CommentBean item = (CommentBean) activity.adapter.getItem(removePos);
          activity.loading = true;
          // The request continues after the id of the last comment already shown.
          activity.startPosition = item.id;
          new Thread(new EvaluateListTask(activity, activity.startPosition)).start();
        }
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
