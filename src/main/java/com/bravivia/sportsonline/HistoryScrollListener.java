/*
 * Requests the next history page when scrolling stops with the last row visible. The id of the
 * adapter's last RecordItem is passed to loadPage as the paging key. If the adapter is missing or
 * empty, or the last item is null or has an id that is not positive, nothing is requested.
 */
package com.bravivia.sportsonline;

import android.widget.AbsListView;

import com.bravivia.sportsonline.adapter.RecordItem;

class HistoryScrollListener implements AbsListView.OnScrollListener {
	final RunShoseHistroyActivity activity;
	
	HistoryScrollListener(RunShoseHistroyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (activity.adapter != null) {
					int last = activity.adapter.getCount() - 1;
					if(last >= 0) {
						RecordItem item = (RecordItem)activity.adapter.getItem(last);
						if(item != null && item.id > 0) {
							activity.loadPage(item.id);
						}
					}
				}
			}
		}
	}

}
