/*
 * Fetches recommended users for activity.userId on a background thread and posts the outcome to
 * activity.dataLoader. A null or empty reply posts a what-1 check-network toast. A parsed reply
 * posts what 2 with one HashMap per user, and a JSON failure posts a what-1 parse-error toast.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取推荐的用户, 结果交给 dataLoader 显示
 */
class AddFriendSearchTask implements Runnable {
	final AddFriendActivity activity;

	AddFriendSearchTask(AddFriendActivity activity) {
		this.activity = activity;
	}

	private void sendMessage(int what, Object obj) {
		Message m = Message.obtain(activity.dataLoader, what);
		m.obj = obj;
		m.sendToTarget();
	}

	public void run() {
		// A userId of 0 ends the task silently, with no request and no message.
		if (activity.userId == 0)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.userId));
		String str = HttpUtils.postForm(params, "utf-8", "http://www.backend.example/SportsOnline/Main/GetRecommendUserList.php");
		if (str == null || str.isEmpty()) {
			sendMessage(1, activity.getString(R.string.check_net));
			return;
		}
		try {
			JSONArray userList = new JSONObject(str).getJSONArray("user_list");
			ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < userList.length(); i++) {
				JSONObject item = userList.getJSONObject(i);
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("account_id", item.getInt("account_id"));
				user.put("nick_name", item.getString("nick_name"));
				user.put("sex", item.getInt("sex"));
				user.put("head_url", item.getString("head_url"));
				user.put("province_id", item.getInt("province_id"));
				user.put("city_id", item.getInt("city_id"));
				user.put("motion_days", item.getInt("motion_days"));
				// Only concern_already may be absent, and optBoolean then yields false. Every
				// other field is required, and a single missing one throws JSONException, which
				// discards the whole list.
				user.put("concern_already", item.optBoolean("concern_already", false));
				users.add(user);
			}
			sendMessage(2, users);
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(1, activity.getString(R.string.json_error));
		}
	}
}
