/*
 * Asks for the next page of brand shoes when scrolling stops with the final row visible. It passes
 * the adapter's item count, so loadPage knows how many shoes are already shown.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

class BrandShoesScrollListener implements AbsListView.OnScrollListener {

  final RunShoseBrandActivity activity;

  BrandShoesScrollListener(RunShoseBrandActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
        && (view.getLastVisiblePosition() == view.getCount() - 1)) {
      activity.loadPage(activity.adapter.getCount());
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
