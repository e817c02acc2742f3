/*
 * Asks the entry service to delete one enrollment by its id. On status 0 it posts message 6, with
 * the server's msg as obj and the returned enroll_id in arg1, and the handler uses that id to
 * remove the row. Any other status, an empty reply or unparsable JSON posts message 1 with toast
 * text instead.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class EnrollDeleteTask implements Runnable {

	final ChallengeRecordActivity activity;

	private int enrollId = 0;

	public EnrollDeleteTask(ChallengeRecordActivity activity, int enrollId) {
		super();
		this.activity = activity;
		this.enrollId = enrollId;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		// Only the enrollment id is sent; no account id goes with this request.
		params.put("enroll_id", String.valueOf(enrollId));

		String result = HttpUtils
				.postForm(
						params,
						"utf-8",
						"https://www.entry-service.example/entry/delenroll");
		if (result.isEmpty()) {
			sendToast(activity.getString(R.string.query_error));

			// On this path joinedLoading is cleared before returning. The other paths of run()
			// change no activity flag.
			activity.joinedLoading = false;
			return;
		}

		try {
			JSONObject jsonBody = new JSONObject(result);

			int status = jsonBody.getInt("status");

			if (status == 0) {
				// The id passed on for removal is the one in the reply, not the one sent. This
				// local shadows the field of the same name.
				int enrollId = jsonBody.getInt("enroll_id");
				String msg = jsonBody.getString("msg");

				sendDeleteResult(enrollId, msg);
			} else {
				String msg = jsonBody.getString("msg");

				sendToast(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(activity.getString(R.string.response_error));
		}
	}

	private void sendDeleteResult(int enrollId, String msg) {
		Message message = Message.obtain(activity.tabHandler, 6);
		message.obj = msg;
		message.arg1 = enrollId;
		message.sendToTarget();
	}

	private void sendToast(String text) {
		Message message = Message.obtain(activity.tabHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}
}
