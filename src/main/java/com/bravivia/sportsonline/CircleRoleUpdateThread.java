/*
 * Sends a circle-position change for the user shown on the home page and reports results through
 * the activity's handler as what 1 toast messages. The request carries the signed-in admin id, the
 * target account and circle from userInfo, and the chosen selectedIndex. On status "0" the new
 * position is copied into userInfo only when the reply names the same account and circle.
 * loadingFlag is reset in each branch once the request ends.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 自定义一个线程
class CircleRoleUpdateThread extends Thread {
	final UserHomePageActivity activity;
	
	CircleRoleUpdateThread(UserHomePageActivity userhomepageactivity) {
		activity = userhomepageactivity;
	}
	
	private void postMessage(String s) {
		Message message = Message.obtain(activity.handler, 1);
		message.obj = s;
		message.sendToTarget();
	}

	public void run() {
		JSONObject jsonobject;
		String s;
		Map map = new HashMap();
		int i = activity.userSession.getAccountId();
		// With an empty account name no fields are added to the form.
		if (!activity.userSession.getAccount().equals("")) {
			map.put("admin_account_id", String.valueOf(i));
			map.put("target_account_id", (String) activity.userInfo.get("account_id"));
			map.put("circle_id", (String) activity.userInfo.get("circle_id"));
			map.put("circle_position", String.valueOf(activity.selectedIndex));
		}
		
		s = HttpUtils.postForm(map, "utf-8", "http://www.server.example/SportsOnline/Main/SetCirclePosition.php");
		if (s == null || s.isEmpty()) {
			postMessage(activity.getString(R.string.network_error));
			activity.loadingFlag = false;
		} else {
			try {
				jsonobject = new JSONObject(s);
				if (jsonobject.getString("status").equals("0")) {
					// If either id differs, userInfo is left alone and no toast is posted.
					if (jsonobject.getString("target_account_id").equals(activity.userInfo.get("account_id"))
							&& jsonobject.getString("circle_id").equals(activity.userInfo.get("circle_id"))) {
						activity.userInfo.put("circle_position", jsonobject.getString("circle_position"));
						postMessage(jsonobject.getString("msg"));
					}
				} else {
					postMessage(jsonobject.getString("msg"));
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				postMessage(activity.getString(R.string.data_parse_error));
			}
			activity.loadingFlag = false;
		}
	}
}
