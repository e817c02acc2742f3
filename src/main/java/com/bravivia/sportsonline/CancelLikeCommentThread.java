/*
 * Withdraws the current account's like from a comment on a background thread. It posts the comment
 * id held in activity.pendingCommentId together with the account id, parses the JSON reply, and
 * reports back only through Message objects sent to the activity's handler. Every return path
 * clears activity.cancelLikeCommentRunning so a later attempt can start, including the login and
 * network-failure exits.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelLikeCommentThread extends Thread {
	private final CirclePhotoDetailActivity activity;

	CancelLikeCommentThread(CirclePhotoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Wraps text in a what-1 message for the activity's handler; Message.obtain takes an instance
	 * from the shared pool instead of allocating one.
	 */
	private void sendMessage(String text) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = text;
		msg.sendToTarget();
	}

	private void sendCommentUnliked(HashMap comment) {
		Message msg = Message.obtain(activity.handler, 12);
		msg.obj = comment;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		String url = "http://www.server.example/SportsOnline/Main/CancelLikeDynamicComment.php";

		Map<String, String> body = new HashMap<>();
		String sessionToken = activity.userInfo.getAccount();
		if (sessionToken.equals("")) {
			sendMessage("还未登录，请先登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.cancelLikeCommentRunning = false;
			return;
		}
		int accountId = activity.userInfo.getAccountId();
		body.put("comment_id", activity.pendingCommentId);
		body.put("account_id", String.valueOf(accountId));

		String resultStr = HttpUtils.postForm(body, "utf-8", url);
		if (resultStr == null || resultStr.isEmpty()) {
			sendMessage(activity.getString(R.string.request_failed_msg));
			activity.cancelLikeCommentRunning = false;
			return;
		}

		try {
			JSONObject ret = new JSONObject(resultStr);
			if (ret.getString("status").equals("0")) {
				// Builds the map under comment_id and comment_like_count from the reply's
				// comment_id and likes_count. A missing field throws JSONException before
				// sendCommentUnliked, so no partial map is ever sent.
				HashMap comment = new HashMap<String, String>();
				comment.put("comment_id", ret.getString("comment_id"));
				comment.put("comment_like_count", ret.getString("likes_count"));
				sendCommentUnliked(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(activity.getString(R.string.parse_json_failed_msg));
		}
		activity.cancelLikeCommentRunning = false;
	}
}
