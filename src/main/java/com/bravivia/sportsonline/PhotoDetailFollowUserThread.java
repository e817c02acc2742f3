/*
 * Asks the server to make the current user follow the post's author, then reports through
 * activity.handler. Message what 5 carries the new follow_count, and what 1 carries a text to
 * show. The followRunning flag, set by PhotoDetailFollowClickListener, is reset on every exit
 * path, which lets the next follow request start.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoDetailFollowUserThread extends Thread {
	private final CirclePhotoDetailActivity activity;

	PhotoDetailFollowUserThread(CirclePhotoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	private void sendFollowCount(int follow_count) {
		Message msg = Message.obtain(activity.handler, 5);
		msg.obj = follow_count;
		msg.sendToTarget();
	}

	private void sendMessage(String text) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = text;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		String url = "http://www.server.example/SportsOnline/Main/FollowUser.php";

		Map<String, String> body = new HashMap<>();
		int accountId = activity.userInfo.getAccountId();
		String sessionToken = activity.userInfo.getAccount();
		// With an empty account string, no ids are added and an empty form is posted.
		if (!sessionToken.equals("")) {
			body.put("src_account_id", String.valueOf(accountId));
			body.put("dst_account_id",
					activity.detailMap.get("account_id"));
		}

		String resultStr = HttpUtils.postForm(body, "utf-8", url);
		if (resultStr == null || resultStr.isEmpty()) {
			sendMessage(activity.getString(R.string.request_failed_msg));
			activity.followRunning = false;
			return;
		}

		try {
			JSONObject ret = new JSONObject(resultStr);
			if (ret.getString("status").equals("0")) {
				// The count is applied only when the echoed dst_account_id equals the author
				// shown, so a reply about another account changes nothing on screen.
				if (ret.getString("dst_account_id").equals(
						activity.detailMap.get("account_id"))) {
					sendFollowCount(ret.getInt("follow_count"));
					sendMessage(ret.getString("msg"));
				}
			} else {
				sendMessage(ret.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(activity.getString(R.string.parse_json_failed_msg));
		}
		// Reached after success, a server refusal or a JSON failure; the empty-response path
		// clears the flag before its own early return.
		activity.followRunning = false;
	}
}
