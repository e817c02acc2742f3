/*
 * Background thread that fetches one circle's details by posting its id as a form, then refills
 * the activity's shared members and followers lists from the JSON reply. Results reach the UI
 * thread only as messages to activity.dataLoader: code 2 when parsing ends, or code 1 carrying an
 * error text. The lists are changed from this thread before code 2 is sent, so that message is the
 * signal that they are filled.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class CircleDataLoader extends Thread {
	final CircleDataActivity activity;

	CircleDataLoader(CircleDataActivity activity) {
		this.activity = activity;
	}

	private void sendDoneMessage() {
		Message msg = Message.obtain(
				activity.dataLoader, 2);
		msg.sendToTarget();
	}

	private void sendErrorMessage(String errStr) {
		Message msg = Message.obtain(
				activity.dataLoader, 1);
		msg.obj = errStr;
		msg.sendToTarget();
	}
	
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		// The circle id is sent as decimal text, and the reply is checked against the same value
		// below.
		params.put("circle_id", String.valueOf(activity.circleId));
		
		String url = "http://www.circleapp.example/SportsOnline/Main/"
				+ "GetCircleDetail.php";
		String json = HttpUtils.postForm(params, "utf-8", url);
		if (json != null && !json.isEmpty()) {
			try {
				JSONObject obj = new JSONObject(json);
				int circleId = obj.getInt("circle_id");
				// A reply for a different circle leaves memberTotal and both lists untouched.
				if (circleId == activity.circleId) {
					activity.memberTotal =  obj.getInt("sign_count");
					// Each list is cleared before it is refilled, so a repeated load replaces
					// entries instead of appending them. admin_list goes to members and main_list
					// to followers, each entry kept as account_id, head_url and user_name strings.
					activity.members.clear();
					JSONArray jsonAdmins = obj.getJSONArray("admin_list");
					for (int i = 0; i < jsonAdmins.length(); i++) {
						JSONObject item = (JSONObject) jsonAdmins.get(i);
						HashMap<String, String> m = new HashMap<String, String>();
						m.put("account_id", item.getString("account_id"));
						m.put("head_url", item.getString("head_url"));
						m.put("user_name", item.getString("user_name"));
						activity.members.add(m);
					}
					activity.followers.clear();
					JSONArray jsonFollowers = obj.getJSONArray("main_list");
					for (int i = 0; i < jsonFollowers.length(); i++) {
						JSONObject item = (JSONObject) jsonFollowers.get(i);
						HashMap<String, String> m = new HashMap<String, String>();
						m.put("account_id", item.getString("account_id"));
						m.put("head_url", item.getString("head_url"));
						m.put("user_name", item.getString("user_name"));
						activity.followers.add(m);
					}
				}
				else {
					sendErrorMessage("圈id返回错误");
				}
				// Sent on both the matching and the mismatching path, so a mismatch produces an
				// error message followed by a done message.
				sendDoneMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				sendErrorMessage(activity.getString(R.string.fail_to_parse_data));
			}
		}
		else {
			sendErrorMessage(activity.getString(R.string.network_unaccessible));
		}
	}
}
