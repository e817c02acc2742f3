/*
 * Requests the next page of ranks when scrolling stops with the last row in view, for example the
 * row at index 19 of a 20-row list.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

class ChallengeRankScrollListener implements AbsListView.OnScrollListener {
	final ChallengeRankActivity activity;

	ChallengeRankScrollListener(ChallengeRankActivity wrap) {
		this.activity = wrap;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
		        && view.getLastVisiblePosition() == view.getCount() - 1) { 
			activity.loadRankData();
		}		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
