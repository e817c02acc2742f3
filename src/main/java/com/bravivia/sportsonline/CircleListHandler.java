/*
 * Applies the results posted by the circle list threads on the handler's thread: what 1 shows the
 * error text as a toast, and what 2 merges a page of item maps into activity.items and refreshes
 * the grid.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class CircleListHandler extends Handler {
	final RecommendCircleListActivity activity;
	
	CircleListHandler(RecommendCircleListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {// 显示错误信息
			ToastUtil.showToast(activity, msg.obj.toString());
		} else if (msg.what == 2) {// 显示刷新后的列表
			// A refresh reply, marked by loading, replaces the list, and a load-more reply, marked
			// by hasMore, appends to it. Clearing the flag lets the next request of that kind
			// start.
			if (activity.loading) {
				activity.refreshLayout
						.finishRefresh(0);
				activity.items.clear();
				activity.loading = false;
			} else if (activity.hasMore) {
				activity.refreshLayout
						.finishLoadMore(0);
				activity.hasMore = false;
			}
			ArrayList results = (ArrayList) msg.obj;
			for (int i = 0; i < results.size(); i++) {
				activity.items.add((HashMap)results
						.get(i));
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

}
