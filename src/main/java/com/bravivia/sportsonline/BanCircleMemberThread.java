/*
 * Sends a circle ban request for the member shown by the activity and reports the result through
 * the activity's handler. It takes the admin account from userSession, the target account and
 * circle from userInfo, and the day count from statusValue. BanConfirmClickListener sets
 * statusValue just before starting this thread. On a success whose ids match the displayed member,
 * it writes the returned ban status into userInfo and posts the server text, then posts code 6.
 * banRunning is set to false on both the reply and the no-reply path, so a later ban can start.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 禁言接口 
 */
class BanCircleMemberThread extends Thread {
	final UserHomePageActivity activity;


	BanCircleMemberThread(UserHomePageActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Posts code 6 with no payload.
	 */
	private void sendBanUpdated() {
		Message msgBanUpdated = Message.obtain(activity.handler, 6);
		msgBanUpdated.sendToTarget();
	}
	
	
	/**
	 * Posts code 1 with the text as obj, for the handler to display.
	 */
	private void sendMessage(String message) {
		Message msgMessage = Message.obtain(activity.handler, 1);
		msgMessage.obj = message;
		msgMessage.sendToTarget();
	}


	public void run() {
		Map<String, String> args= new HashMap<String, String>();
		int adminAccountId = activity.userSession.getAccountId();	//管理员本身账号
		String userSig = activity.userSession.getAccount();
		// The parameters are filled only when the session account string is non-empty; otherwise
		// the form is posted with an empty map.
		if (! userSig.equals("")) {
			args.put("admin_account_id", String.valueOf(adminAccountId));
			args.put("target_account_id", (String) activity.userInfo.get("account_id"));   //被禁言的账号
			args.put("circle_id", (String) activity.userInfo.get("circle_id"));   //被禁言的所属圈
			args.put("days_count", activity.statusValue);  //禁言天数
		}
		String jsonTxt = HttpUtils.postForm(args, "utf-8", "http://www.appserver.example/SportsOnline/Main/BanOfCircle.php");
		if (jsonTxt != null && ! jsonTxt.isEmpty()) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(jsonTxt);
				String status = jo.getString("status");
				if (status.equals("0")) {
					String targetAccountId = jo.getString("target_account_id");
					// The reply's ids are compared with what userInfo holds now. Only a match on
					// both account and circle updates circle_ban_status and posts the server text.
					if (targetAccountId.equals(activity.userInfo.get("account_id"))) {
						String targetCircleId = jo.getString("circle_id");
						if (targetCircleId.equals(activity.userInfo.get("circle_id"))) {
							activity.userInfo.put("circle_ban_status", jo.getString("ban_status"));
							sendMessage(jo.getString("msg"));
						}
					}
					// Posted for every status "0", even when the ids did not match.
					sendBanUpdated();
				} else {
					sendMessage(jo.getString("msg"));
				}
				
			}
			catch (JSONException e) {
				e.printStackTrace();
				sendMessage(activity.getString(R.string.json_parse_error));
			}
			
			// Cleared after both a parsed reply and a JSONException, so the next confirm can start
			// a new thread.
			activity.banRunning = false;
		} else {
			sendMessage(activity.getString(R.string.server_error));
			activity.banRunning = false;
		}
	}
}
