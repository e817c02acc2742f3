/*
 * Applies coach search results on the UI thread. Message 1 shows the empty view and a toast.
 * Message 2 holds the new batch; its size, together with the coaches already in activity.coaches,
 * decides between the empty view, a no-more-data toast, or showing the list and updating noMore.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class SearchCoachHandler extends Handler {
	
	final SearchCoachActivity activity;
	
	SearchCoachHandler(SearchCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Pulling is turned back on for every message, whatever its outcome.
		if(!activity.listView.getIsPullableScrollViewUp()) activity.listView.setIsPullableScrollViewUp(true);
		if(msg.what == 1){
			if(activity.refreshing){
				activity.refreshLayout.finishRefresh(1);//刷新失败
			}
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.refreshLayout.setVisibility(View.GONE);
			ToastUtil.showToast(activity, msg.obj.toString());//刷新失败
		}else if(msg.what == 2){
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> coaches = (ArrayList<HashMap<String, Object>>)msg.obj;
			int sportId = msg.arg1;
			// With an empty batch and no earlier coaches, noMore is set and only the empty view
			// stays visible.
			if(coaches.size() <= 0 && activity.coaches.size() <= 0){//没有教练
				activity.noMore = true;
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.refreshLayout.setVisibility(View.GONE);
			}else if(coaches.size() <= 0 && activity.coaches.size() > 0){//没有更多教练
				if(activity.refreshing){
					activity.refreshLayout.finishRefresh(1);//刷新失败
				}
				activity.emptyView.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				ToastUtil.showToast(activity, "没有更多数据了");
			}else if(coaches.size() > 0){//有更多教练
				// A full page is 20 coaches: a batch of 15 sets noMore, while a batch of 20 keeps
				// further loading possible.
				if(coaches.size() < 20)//单页最多加载20个，如果小于20说明没有更多
					activity.noMore = true;
				else
					activity.noMore = false;
				activity.emptyView.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				// The list is redrawn and the refresh finished only when the reply's sport id
				// matches the one currently selected.
				if(sportId == activity.sportId){
					if(activity.refreshing){
						activity.refreshLayout.finishRefresh(0);//刷新成功
					}
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
