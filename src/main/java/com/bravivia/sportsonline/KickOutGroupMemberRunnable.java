/*
 * Asks the server to remove the activity's displayed account from the logged-in user's group. The
 * result goes through activity.sendMessage: code 10 with the server text on status 0, and code 9
 * otherwise. It runs on the plain Thread that ActionSelectDispatcher creates.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class KickOutGroupMemberRunnable implements Runnable {
	final UserHomePageActivity activity;

	
	KickOutGroupMemberRunnable(UserHomePageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("account_id", String.valueOf(activity.userSession.getAccountId()));
		args.put("group_id", String.valueOf(activity.groupSession.getGroupId()));
		args.put("dst_account_id", String.valueOf(activity.accountId));
		String jsonTxt = HttpUtils.postForm(args, "utf-8", "http://www.appserver.example/SportsOnline/Main/KickOutCelebrityGroupMember.php");
		if (jsonTxt != null && ! jsonTxt.isEmpty()) {
			JSONObject jo;
			try {
				jo = new JSONObject(jsonTxt);
				// getInt also accepts a numeric string status such as "0".
				if (jo.getInt("status") == 0) {
					activity.sendMessage(10, jo.getString("msg"));
				} else {
					// optString falls back to the network-error text when the reply has no msg.
					activity.sendMessage(9, jo.optString("msg", activity.getString(R.string.network_error)));
				}
			}
			catch (JSONException e) {
				// A malformed reply only prints the stack trace, and no message reaches the
				// activity.
				e.printStackTrace();
			}
		} else {
			activity.sendMessage(9,  activity.getString(R.string.server_error));
		}
	}
}
