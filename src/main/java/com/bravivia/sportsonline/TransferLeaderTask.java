/*
 * Asks the server to hand group leadership to the member shown on the page, naming the signed-in
 * account and current group. It reports through the activity's sendMessage helper. Status 0 sends
 * what 7, which the home page handler answers by closing the page and updating stored positions.
 * Other statuses and network failures send what 9 with toast text.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 自定义一个线程发送请求
class TransferLeaderTask implements Runnable {
	final UserHomePageActivity activity;

	TransferLeaderTask(UserHomePageActivity userhomepageactivity) {
		activity = userhomepageactivity;
	}

	public void run() {
		HashMap hashmap = new HashMap();
		hashmap.put("account_id", String.valueOf(activity.userSession.getAccountId()));
		hashmap.put("group_id", String.valueOf(activity.groupSession.getGroupId()));
		hashmap.put("dst_account_id", String.valueOf(activity.accountId));
		String s = HttpUtils.postForm(hashmap, "utf-8",
				"http://www.server.example/SportsOnline/Main/TransferCelebrityGroupLeader.php");
		if (s == null || s.isEmpty()) {
			activity.sendMessage(9, activity.getString(R.string.network_error));
			return;
		}
		try {
			JSONObject jsonobject = new JSONObject(s);
			if (jsonobject.getInt("status") == 0) {
				String s1 = jsonobject.getString("msg");
				activity.sendMessage(7, s1);
			} else {
				activity.sendMessage(9, jsonobject.optString("msg", activity.getString(R.string.network_error)));
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
