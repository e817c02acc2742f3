/*
 * Receives worker-thread results on the circle detail screen and applies them to the activity's
 * views, lists and database. Code 1 is an error text to toast, 2 a fresh first page of posts plus
 * rebinding of members, rules and sign state, and 3 an extra page to append. Codes 4 to 7 update
 * the database for one circle, the concern list, the recommend list and sign info. loadingMore is
 * the flag set for pull-down refresh and refreshing the one set for load-more; each is cleared
 * here before its finish call.
 */
package com.bravivia.sportsonline;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

//消息处理
@SuppressLint("HandlerLeak")
class CircleDetailHandler extends Handler {
	final CircleDetialActivity activity;

	CircleDetailHandler(CircleDetialActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 消除进度条
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss(); // 取消进度条
			}
			// Both flags are checked on error, so whichever request was pending stops its spinner
			// and can be started again.
			if (activity.loadingMore) {
				activity.loadingMore = false;
				activity.refreshLayout.finishRefresh(0);
			}
			if (activity.refreshing) {
				activity.refreshing = false;
				activity.refreshLayout.finishLoadMore(0);
			}
			ToastUtil.showToast(activity, msg.obj.toString());
		} else if (msg.what == 2) {
			// Marks that the circle icon needs reloading; CircleDetailScrollListener reloads it
			// once the list is back at its first row.
			if (!activity.needsReload) {
				activity.needsReload = true;
			}
			if (activity.loadingMore) {
				activity.loadingMore = false;
				activity.refreshLayout.finishRefresh(0);
			}
			activity.bindMembers();
			activity.bindRulePosts();
			activity.refreshSignState();
			// Replaces rather than merges: posts is cleared before the new page is copied in.
			activity.posts.clear();
			ArrayList<HashMap<String, String>> temp = (ArrayList<HashMap<String, String>>) msg.obj;
			for (int i = 0; i < temp.size(); i++) {
				activity.posts.add(temp.get(i));
			}
			activity.postAdapter.notifyDataSetChanged();
		} else if (msg.what == 3) {
			if (activity.refreshing) {
				activity.refreshing = false;
				activity.refreshLayout.finishLoadMore(0);
			}
			ArrayList<HashMap<String, String>> posts = (ArrayList<HashMap<String, String>>) msg.obj;
			for (int i = 0; i < posts.size(); i++) {
				activity.posts.add(posts.get(i));
			}
			activity.postAdapter.notifyDataSetChanged();
		} else if (msg.what == 4) {
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			activity.database.updateCircle(map);
			activity.refreshSignState();
		} else if (msg.what == 5) {
			ArrayList<HashMap<String, String>> concernList = (ArrayList<HashMap<String, String>>) msg.obj;
			activity.database.updateCircleConcernStatus(concernList);
			activity.refreshSignState();
		} else if (msg.what == 6) {
			ArrayList<HashMap<String, String>> recommendList = (ArrayList<HashMap<String, String>>) msg.obj;
			activity.database.updateCircleRecommendStatus(recommendList);
		} else if (msg.what == 7) {
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			// Integer.valueOf throws NumberFormatException if _id or sign_count is not numeric
			// text.
			int circleId = Integer.valueOf(map.get("_id"));
			int signCount = Integer.valueOf(map.get("sign_count"));
			String lastSignDate = map.get("last_sign_date");
			activity.database.updateCircleSignInfo(circleId, lastSignDate, signCount);
			activity.refreshSignState();
		}
	}
}
