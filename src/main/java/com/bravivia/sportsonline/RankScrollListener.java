/*
 * Asks the rank screen to load another page when the list settles with its last row visible.
 * onScroll does nothing; only the change of scroll state is used.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

class RankScrollListener implements AbsListView.OnScrollListener {
   final MarathonRankActivity activity;

   RankScrollListener(MarathonRankActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // idle at the last row: fetch the next page
      if(scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
         this.activity.loadRanks();
      }

   }
}
