/*
 * Likes the post shown by the activity on a background thread, sending account_id and
 * activity.dynamicId. The returned likes_count is forwarded to the handler as a what-8 message.
 * activity.likeRunning is cleared on every return path so a later like can run.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LikeDynamicThread extends Thread {
	private final CirclePhotoDetailActivity activity;

	LikeDynamicThread(CirclePhotoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	private void sendMessage(String text) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = text;
		msg.sendToTarget();
	}

	private void sendLikeCountUpdate(String like_count) {
		Message msg = Message.obtain(activity.handler, 8);
		msg.obj = like_count;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		String url = "http://www.server.example/SportsOnline/Main/LikeDynamic.php";

		Map<String, String> body = new HashMap<>();
		String sessionToken = activity.userInfo.getAccount();
		if (sessionToken.equals("")) {
			sendMessage("还未登录，请先登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.likeRunning = false;
			return;
		}
		int accountId = activity.userInfo.getAccountId();
		body.put("account_id", String.valueOf(accountId));
		body.put("dynamic_id", activity.dynamicId);

		String resultStr = HttpUtils.postForm(body, "utf-8", url);
		if (resultStr == null || resultStr.isEmpty()) {
			sendMessage(activity.getString(R.string.request_failed_msg));
			activity.likeRunning = false;
			return;
		}

		try {
			JSONObject ret = new JSONObject(resultStr);
			if (ret.getString("status").equals("0")) {
				// The count is applied only when the reply's dynamic_id equals the activity's
				// current dynamicId, so a reply for a different post changes nothing. On status
				// "0" no text message is sent either way.
				if (activity.dynamicId.equals(ret.getString("dynamic_id"))) {
					sendLikeCountUpdate(ret.getString("likes_count"));
				}
			} else {
				sendMessage(ret.getString("msg"));
			}
		} catch (JSONException e) {
			// A reply that is not JSON, or that lacks status, msg, dynamic_id or likes_count where
			// they are read, lands here and shows parse_json_failed_msg.
			e.printStackTrace();
			sendMessage(activity.getString(R.string.parse_json_failed_msg));
		}
		activity.likeRunning = false;
	}
}
