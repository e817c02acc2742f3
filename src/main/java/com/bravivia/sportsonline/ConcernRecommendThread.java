/*
 * Background thread that fetches the followed and recommended circles for the current account and
 * hands both lists to the UI thread for storage. The reply's concern_list and recommend_list are
 * copied into string maps with circle_id renamed to _id. They are then sent to activity.loader as
 * code 6 (recommend) and code 5 (concern); failures send code 1 with a toast text. After a
 * successful send, the user object records the circle status as saved.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

// 加载关注与推荐的圈子列表
class ConcernRecommendThread extends Thread {
	final CircleDetialActivity activity;

	ConcernRecommendThread(CircleDetialActivity activity) {
		this.activity = activity;
	}

	private void sendToast(String text) {
		Message msg = Message.obtain(activity.loader,
				1);
		msg.obj = text;
		msg.sendToTarget();
	}

	private void sendRecommendList(
			ArrayList<HashMap<String, String>> recommendList) {
		Message msg = Message.obtain(activity.loader,
				6);
		msg.obj = recommendList;
		msg.sendToTarget();
	}

	private void sendConcernList(
			ArrayList<HashMap<String, String>> concernList) {
		Message msg = Message.obtain(activity.loader,
				5);
		msg.obj = concernList;
		msg.sendToTarget();
	}

	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		String account = activity.currentUser.getAccount();
		// An empty account leaves the form empty, so the request goes out without an account
		// field.
		if (!account.equals("")) {
			params.put("account", account);
		}
		String url = "http://www.circleapp.example/SportsOnline/Main/"
				+ "GetConcernRecommendCircle.php";
		String json = HttpUtils.postForm(params, "utf-8", url);
		if (json != null && !json.isEmpty()) {
			try {
				JSONObject obj = new JSONObject(json);
				// 获取关注的圈子列表
				JSONArray jsonConcern = obj.getJSONArray("concern_list");
				ArrayList<HashMap<String, String>> concernList = new ArrayList<HashMap<String, String>>();
				// Concern entries also keep the position and last sign date; the recommend entries
				// below carry only id, sign count and post title.
				for (int i = 0; i < jsonConcern.length(); i++) {
					JSONObject item = (JSONObject) jsonConcern.get(i);
					HashMap<String, String> m = new HashMap<String, String>();
					m.put("_id", item.getString("circle_id"));
					m.put("circle_position",
							item.getString("circle_position"));
					m.put("last_sign_date",
							item.getString("last_sign_date"));
					m.put("sign_count", item.getString("sign_count"));
					m.put("post_title", item.getString("post_title"));
					concernList.add(m);
				}
				// 获取推荐的热门圈子列表
				JSONArray jsonRecommend = obj.getJSONArray("recommend_list");
				ArrayList<HashMap<String, String>> recommendList = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < jsonRecommend.length(); i++) {
					JSONObject item = (JSONObject) jsonRecommend.get(i);
					HashMap<String, String> m = new HashMap<String, String>();
					m.put("_id", item.getString("circle_id"));
					m.put("sign_count", item.getString("sign_count"));
					m.put("post_title", item.getString("post_title"));
					recommendList.add(m);
				}
				// 更新数据库信息
				sendRecommendList(recommendList);
				sendConcernList(concernList);
				// Runs on this worker thread right after the messages are queued, so it may happen
				// before the handler has written the database.
				activity.currentUser.saveCircleStatus(true);
			} catch (JSONException e) {
				e.printStackTrace();
				sendToast(activity.getString(R.string.fail_to_parse_data));// 解析出错
			}
		}
		else {
			sendToast(activity.getString(R.string.network_unaccessible));
		}
	}
}
