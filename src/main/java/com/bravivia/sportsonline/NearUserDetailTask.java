/*
 * Runs off the UI thread: it posts the current user's id and the queried account ids as a form,
 * then parses the user_list array into one map per user. Results go to the activity's
 * peopleListener handler. Message what 2 carries the list of maps, and what 1 carries a localized
 * error string. The error is sent when the response is null or empty, and also when any expected
 * field is missing or has the wrong type.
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
 * 获取附近用户的资料, 结果交给 peopleListener
 */
class NearUserDetailTask implements Runnable {
	final NearPeopleActivity activity;
	private final String userIds;

	NearUserDetailTask(NearPeopleActivity activity, String userIds) {
		this.activity = activity;
		this.userIds = userIds;
	}

	/**
	 * Message.obtain binds a pooled message to the handler, so the payload is delivered on that
	 * handler's thread rather than this worker thread.
	 */
	private void sendMessage(int what, Object obj) {
		Message m = Message.obtain(activity.peopleListener, what);
		m.obj = obj;
		m.sendToTarget();
	}

	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.myUserId));
		params.put("query_account_ids", userIds);
		String str = HttpUtils.postForm(params, "utf-8", "http://www.sports-service.example/SportsOnline/Main/GetNearUserList.php");
		if (str == null || str.isEmpty()) {
			sendMessage(1, activity.getString(R.string.check_net));
			return;
		}
		try {
			JSONArray userList = new JSONObject(str).getJSONArray("user_list");
			ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
			// getInt, getString and getBoolean throw on a missing key, so one bad entry abandons
			// the whole list and sends only the JSON error.
			for (int i = 0; i < userList.length(); i++) {
				JSONObject item = userList.getJSONObject(i);
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("account_id", item.getInt("account_id"));
				user.put("nick_name", item.getString("nick_name"));
				user.put("sex", item.getInt("sex"));
				user.put("head_url", item.getString("head_url"));
				user.put("motion_days", item.getInt("motion_days"));
				user.put("concern_already", item.getBoolean("concern_already"));
				users.add(user);
			}
			sendMessage(2, users);
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(1, activity.getString(R.string.json_error));
		}
	}
}
