/*
 * Runs on its own thread: it posts a follow request from the current account to the user in
 * pendingText, parses the JSON reply and reports to TalentActivity's handler. Message 3 carries
 * the new follow count and message 1 carries a toast text. followingFlag is cleared after every
 * non-null reply and after a network failure, so another follow can be started.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TalentFollowUserTask extends Thread {
	final TalentActivity activity;

	TalentFollowUserTask(final TalentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Map<String, String> data = new HashMap<String, String>();
		final int accountId = this.activity.userManager.getAccountId();
		// With an empty account name the form is posted with no fields.
		if (!this.activity.userManager.getAccount().equals("")) {
			data.put("src_account_id", String.valueOf(accountId));
			data.put("dst_account_id", this.activity.pendingText);
		}
		final String url = "http://www.app-server.example/SportsOnline/Main/FollowUser.php";
		final String resp = HttpUtils.postForm(data, "utf-8", url);
		if (resp != null && !resp.isEmpty()) {
			try {
				final JSONObject jResp = new JSONObject(resp);
				// Status "0" is the success path; any other status only toasts the server's
				// message.
				if (jResp.getString("status").equals("0")) {
					// A reply for a different target than the current pendingText is dropped
					// without a count or a toast.
					if (jResp.getString("dst_account_id")
							.equals(this.activity.pendingText)) {
						final int followCount = jResp.getInt("follow_count");
						sendFollowCount(followCount);
						// 显示成功信息
						sendToast(jResp.getString("msg"));
					}
				} else {
					// 显示错误信息
					sendToast(jResp.getString("msg"));
				}
			} catch (final JSONException e) {
				// A missing key or malformed JSON ends here and shows the data-parsing text.
				e.printStackTrace();
				sendToast(this.activity
						.getString(R.string.data_parsing_exception));
			}
			// 恢复标志
			this.activity.followingFlag = false;
		} else {
			// 显示网络错误
			sendToast(this.activity.getString(R.string.network_exception));
			// 恢复标志
			this.activity.followingFlag = false;
		}
	}

	private void sendFollowCount(final int count) {
		// Message.obtain binds the handler as target, so sendToTarget delivers the message on the
		// handler's thread instead of this one.
		final Message m = Message.obtain(this.activity.messageHandler, 3);
		m.obj = count;
		m.sendToTarget();
	}

	private void sendToast(final String text) {
		final Message m = Message.obtain(this.activity.messageHandler, 1);
		m.obj = text;
		m.sendToTarget();
	}
}
