/*
 * Asks the server to set a group member's position, then reports back through the activity's
 * sendMessage helpers. The form names the signed-in account, the current group, the member shown
 * on the page and the requested position. Status 0 sends what 8 with the server message and the
 * position, which the home page handler's case 8 stores from arg1. Every other outcome sends what
 * 9 with toast text.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 自定义线程请求设置团内职位
class SetGroupPositionTask implements Runnable {
	final UserHomePageActivity activity;
	private int position;

	public SetGroupPositionTask(final UserHomePageActivity userhomepageactivity, int i) {
		activity = userhomepageactivity;
		position = i;
	}

	public void run() {
		HashMap hashmap = new HashMap();
		hashmap.put("account_id", String.valueOf(activity.userSession.getAccountId()));
		hashmap.put("group_id", String.valueOf(activity.groupSession.getGroupId()));
		hashmap.put("dst_account_id", String.valueOf(activity.accountId));
		hashmap.put("group_position", String.valueOf(position));
		String s = HttpUtils.postForm(hashmap, "utf-8",
				"http://www.server.example/SportsOnline/Main/SetCelebrityGroupPosition.php");
		if (s == null || s.isEmpty()) {
			activity.sendMessage(9, activity.getString(R.string.network_error));
			return;
		} else {
			JSONObject jsonobject;
			try {
				jsonobject = new JSONObject(s);
				if (jsonobject.getInt("status") == 0) {
					String s1 = jsonobject.getString("msg");
					activity.sendMessageWithArg(8, s1, position);
				} else {
					// A refusal without "msg" falls back to the network error text.
					activity.sendMessage(9, jsonobject.optString("msg", activity.getString(R.string.network_error)));
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				activity.sendMessage(9, activity.getString(R.string.network_error));
			}return;
		}
	}
}
