/*
 * Deletes one comment on a background thread. It posts activity.pendingDeleteId and the account id
 * to the server. It then passes the server's msg text and, only on status "0", the deleted comment
 * id as a what-7 message to the activity's handler. No running flag is read or written on any
 * path.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentThread extends Thread {
	private final CirclePhotoDetailActivity activity;

	DeleteCommentThread(CirclePhotoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	private void sendMessage(String text) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = text;
		msg.sendToTarget();
	}

	private void sendCommentDeleted(String comment_id) {
		Message msg = Message.obtain(activity.handler, 7);
		msg.obj = comment_id;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		String url = "http://www.server.example/SportsOnline/Main/DeleteDynamicComment.php";

		Map<String, String> body = new HashMap<>();
		String sessionToken = activity.userInfo.getAccount();
		// An empty account string ends the run before any request is made, showing a login prompt
		// and opening LoginActivity.
		if (sessionToken.equals("")) {
			sendMessage("还未登录，请先登录");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			return;
		}
		int accountId = activity.userInfo.getAccountId();
		body.put("comment_id", activity.pendingDeleteId);
		body.put("account_id", String.valueOf(accountId));

		String resultStr = HttpUtils.postForm(body, "utf-8", url);
		if (resultStr == null || resultStr.isEmpty()) {
			sendMessage(activity.getString(R.string.request_failed_msg));
			return;
		}

		try {
			JSONObject ret = new JSONObject(resultStr);
			if (ret.getString("status").equals("0")) {
				// The text goes out before the what-7 message, and both go to the same handler
				// from this thread, so they are handled in that order.
				sendMessage(ret.getString("msg"));
				sendCommentDeleted(ret.getString("comment_id"));
			} else {
				sendMessage(ret.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(activity.getString(R.string.parse_json_failed_msg));
		}
	}
}
