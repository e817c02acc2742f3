/*
 * Applies load results for the training search on the handler's thread. Each message carries in
 * arg1 the filterVersion it was started under; what 1 holds an error text and what 2 a page of
 * trainings that is appended to activity.trains. The handler switches between the empty view and
 * the refresh layout, ends any pending load-more, sets noMoreData and refreshes the adapter.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class SearchTrainHandler extends Handler {
	final SearchTrainActivity activity;

	SearchTrainHandler(SearchTrainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// A page of an earlier filter's search is not shown.
		if(msg.arg1 != activity.filterVersion)
			return;
		
		// Pulling up is enabled again for every message that belongs to the current filter.
		if(!activity.listView.getIsPullableScrollViewUp())
			activity.listView.setIsPullableScrollViewUp(true);
		
		if (msg.what == 1) {
			// The load-more is ended only when a pull started it.
			if(activity.refreshing)
				activity.refreshLayout.finishLoadMore(1);
			
			if (activity.trains.size() <= 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
			}
			ToastUtil.showToast(activity, msg.obj.toString());			
		} else if (msg.what == 2) {
			ArrayList<HashMap<String, Object>> trainList = (ArrayList<HashMap<String, Object>>) msg.obj;
			// The page is appended before the checks, so the size tests below count the total
			// including this page.
			activity.trains.addAll(trainList);

			// An empty total means the search has no results at all.
			if (activity.trains.size() <= 0) {
				activity.noMoreData = true;
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
			} else {
				// An empty page after earlier ones keeps the list visible and shows a fixed toast,
				// while noMoreData stays as it was.
				if (trainList.size() <= 0 && activity.trains.size() > 0) {
					if(activity.refreshing)
						activity.refreshLayout.finishLoadMore(1);
					
					activity.emptyView.setVisibility(View.GONE);
					activity.refreshLayout.setVisibility(View.VISIBLE);
					ToastUtil.showToast(activity, "没有更多数据了");
				} else if (trainList.size() > 0){
					// a page shorter than 10 entries is the last one
					if(trainList.size() < 10)
						activity.noMoreData = true;
					else 
						activity.noMoreData = false;
					
					activity.emptyView.setVisibility(View.GONE);
					activity.refreshLayout.setVisibility(View.VISIBLE);
					
					if (activity.refreshing)
						activity.refreshLayout.finishLoadMore(0);
					// The adapter is notified only when the page actually added entries.
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
