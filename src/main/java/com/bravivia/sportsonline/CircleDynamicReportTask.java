/*
 * Reports a dynamic for the current accountId on a background thread and sends the results to
 * activity.handler. Success sends what 5 with the dynamic ID the server returned, followed by a
 * what-1 toast with its msg. A failure status, a JSON error or an empty reply sends only a what-1
 * toast and clears isUpdatingDynamic.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class CircleDynamicReportTask implements Runnable {
	final CircleTabDynamicActivity activity;

	private int dynamicId;

	public CircleDynamicReportTask(CircleTabDynamicActivity activity, int dynamic_id) {
		this.activity = activity;
		this.dynamicId = 0;
		this.dynamicId = dynamic_id;
	}

	private void postReportResult(int dynamic_id) {
		Message msg = Message.obtain(this.activity.handler, 5);
		msg.obj = dynamic_id;
		msg.sendToTarget();
	}

	private void postMessage(String message) {
		Message msg = Message.obtain(this.activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("account_id", String.valueOf(activity.accountId));
		params.put("dynamic_id", String.valueOf(dynamicId));

		String result = HttpUtils
				.postForm(params, "utf-8",
						"http://api.sportsapp.example/SportsOnline/Main/ReportDynamic.php");
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				if (status == 0) {
					// The ID sent in the what-5 message is the server's dynamic_id, not the one
					// passed in.
					int dynamic_id = json.getInt("dynamic_id");
					// isUpdatingDynamic is not cleared here; only the failure paths reset it.
					postReportResult(dynamic_id);
					postMessage(json.getString("msg"));
				} else {
					postMessage(json.getString("msg"));
					activity.isUpdatingDynamic = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				postMessage(activity.getString(R.string.server_protocol_error));
				activity.isUpdatingDynamic = false;
			}
		} else {
			postMessage(activity.getString(R.string.server_connection_error));
			activity.isUpdatingDynamic = false;
		}
	}

}
