/*
 * Handles messages from SparringSearchThread on the handler's looper thread. A what 1 message
 * carries an error text, and a what 2 message carries a page of rows with the server's project id
 * in arg1. The handler switches between the empty view and the list, ends the load-more animation
 * when hasMore is set, and sets dirty from the page size.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

class SearchResultHandler extends Handler {
	final SparringActivity activity;
	
	SearchResultHandler(SparringActivity a) {
		activity = a;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
	    // Upward pulling is re-enabled before any branch, so every response restores it.
	    if(!activity.listView.getIsPullableScrollViewUp()) {
			activity.listView.setIsPullableScrollViewUp(true);
		}
		if (msg.what == 1) {
			// 加载失败
			if(activity.hasMore) {
				activity.refreshLayout.finishLoadMore(1);
			} 
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.refreshLayout.setVisibility(View.GONE);
			ToastUtil.showToast(activity, msg.obj.toString());
		} else if (msg.what == 2){
			ArrayList<HashMap<String, Object>> temp = (ArrayList<HashMap<String, Object>>)msg.obj;
			int sportId = msg.arg1;
			if (temp.size() <= 0 && activity.sparringList.size() <= 0) {
				// 数据集为空
				activity.dirty = true;
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
			} else if (temp.size() <= 0 && activity.sparringList.size() > 0) {
				// 没数据了
				if(activity.hasMore) {
					activity.refreshLayout.finishLoadMore(1);
				}
				activity.emptyView.setVisibility(View.GONE);
			    activity.refreshLayout.setVisibility(View.VISIBLE);
			    ToastUtil.showToast(activity, "没有更多数据了");
			} else if (temp.size() > 0) {
				// A page under 20 rows sets dirty, e.g. 7 rows; exactly 20 clears it.
				if(temp.size() < 20) {
					activity.dirty = true;
				} else {
					activity.dirty = false;
				}
				activity.emptyView.setVisibility(View.GONE);
			    activity.refreshLayout.setVisibility(View.VISIBLE);
				// The thread has already appended these rows; the list is refreshed only if the
				// user has not since switched to another sport.
				if (sportId == activity.sportId) {
					if(activity.hasMore) {
						activity.refreshLayout.finishLoadMore(0);
					} 
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
