/*
 * Sends an unfollow request from the logged-in account to the account held in the activity's
 * typeFilter. It posts the new follow count as code 5 and the server text as code 1. Unlike
 * FollowUserThread, it changes no busy flag on the activity.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * 取消关注用户
 */
class CancelFollowUserThread extends Thread {
	final UserHomePageActivity activity;


	CancelFollowUserThread(UserHomePageActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * followCount is autoboxed to an Integer when stored in obj.
	 */
	private void sendFollowCount(int followCount) {
		Message msgFollowCount = Message.obtain(activity.handler, 5);
		msgFollowCount.obj = followCount;
		msgFollowCount.sendToTarget();
	}
	
	
	private void sendMessage(String message) {
		Message message2 = Message.obtain(activity.handler, 1);
		message2.obj = message;
		message2.sendToTarget();
	}


	public void run() {
		Map<String, String> args= new HashMap<String, String>();
		int srcAccountId = activity.userSession.getAccountId();
		String userSig = activity.userSession.getAccount();
		if (! userSig.equals("")) {
			args.put("src_account_id", String.valueOf(srcAccountId));
			// typeFilter is read at run time, so any write to that field before this line changes
			// the target.
			args.put("dst_account_id", activity.typeFilter);  //目标用户
		}
		String jsonTxt = HttpUtils.postForm(args, "utf-8", "http://www.appserver.example/SportsOnline/Main/CancelFollowUser.php");
		if (jsonTxt != null && ! jsonTxt.isEmpty()) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(jsonTxt);
				String status = jo.getString("status");
				if (status.equals("0")) {
					String dstAccountId = jo.getString("dst_account_id");
					// A success for an account other than typeFilter posts nothing at all.
					if (dstAccountId.equals(activity.typeFilter)) {
						// getInt also accepts a numeric string such as "12". A missing or
						// non-numeric value throws, and the parse-error text is posted instead.
						int followCount = jo.getInt("follow_count");
						sendFollowCount(followCount);
						sendMessage(jo.getString("msg"));
					}
				} else {
					sendMessage(jo.getString("msg"));
				}
				
			}
			catch (JSONException e) {
				e.printStackTrace();
				sendMessage(activity.getString(R.string.json_parse_error));
			}
		} else {
			sendMessage(activity.getString(R.string.server_error));
		}
	}

}
