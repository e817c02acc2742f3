/*
 * Loads more records for whichever tab is showing once scrolling stops with the last row visible;
 * tabs other than 1 and 2 load nothing.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

class ChallengeRecordScrollListener implements AbsListView.OnScrollListener {
	final ChallengeRecordActivity activity;

	ChallengeRecordScrollListener(ChallengeRecordActivity wrap) {
		this.activity = wrap;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
		        && view.getLastVisiblePosition() == view.getCount() - 1) { 
			if(activity.currentTab==1){
				activity.loadJoinedRecords();
			}else if(activity.currentTab==2){
				activity.loadCreatedRecords();
			}
		}		
	}

	/**
	 * Scroll movement itself is ignored; loading is decided only when the list settles.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
}
