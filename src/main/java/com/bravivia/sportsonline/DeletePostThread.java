package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes the post whose id is held in searchText, then reports a toast and, on success, the
 * deleted id to postClickHandler.
 */
class DeletePostThread extends Thread {
	final MyTopicActivity topicActivity;
	DeletePostThread(MyTopicActivity activity) {
		super();
		this.topicActivity = activity;
	}

	private void sendToast(String text) {
		Message message = Message.obtain(this.topicActivity.postClickHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}

	private void sendDeletedPostId(String postId) {
		Message message = Message.obtain(this.topicActivity.postClickHandler, 3);
		message.obj = postId;
		message.sendToTarget();
	}

	@Override
	public void run() {
		HashMap params = new HashMap();
		int accountId = this.topicActivity.dataLoader.getAccountId();
		// The id is read when the thread runs, not when it is created.
		params.put("post_id", this.topicActivity.searchText);
		params.put("account_id", String.valueOf(accountId));
		String response = HttpUtils.postForm(((Map) params), "utf-8", "http://www.sports-service.example/SportsOnline/Main/DeleteCirclePost.php");
		if (response != null && (!response.isEmpty())) {
			try {
				JSONObject json = new JSONObject(response);
				// A status of "0" means success. The server's message is shown in either case.
				if (json.getString("status").equals("0")) {
					this.sendToast(json.getString("msg"));
					// The id echoed by the server is compared with searchText by the handler before
					// the row is removed.
					this.sendDeletedPostId(json.getString("post_id"));
				} else {
					this.sendToast(json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.sendToast(this.topicActivity.getString(R.string.server_interaction_error));
			}

			// finished is cleared after every attempt, whatever the outcome.
			this.topicActivity.finished = false;
		} else {
			this.sendToast(this.topicActivity.getString(R.string.server_access_error));
			this.topicActivity.finished = false;
		}
	}
}
