/*
 * Fetches a count for the logged-in account off the UI thread and passes it to the hall screen.
 * run posts the account number as a form, reads the integer "beconvoy_count" from the JSON reply
 * and hands it to sendBeconvoyCount; an empty reply or a parse error ends the run without a
 * message.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BeconvoyCountTask implements Runnable {
	final TabSportHallActivity activity;

	BeconvoyCountTask(final TabSportHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.loginState == 0) {
			// 没有登录，不获取数据
			return;
		}

		final Map<String, String> data = new HashMap<String, String>();
		// loginState is sent as the account id, so the zero checked above also means no request is
		// made.
		data.put("account_id", String.valueOf(this.activity.loginState));
		final String url = "http://www.app-server.example/SportsOnline/Main/GetMotionDataExternal.php";
		final String resp = HttpUtils.postForm(data, "utf-8", url);
		if (resp.isEmpty()) {
			return;
		}

		try {
			final int beconvoyCount = (new JSONObject(resp))
					.getInt("beconvoy_count");
			sendBeconvoyCount(beconvoyCount);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendBeconvoyCount(final int count) {
		// Message code 1 carries the count in arg1, and sendToTarget queues it on the handler's
		// thread so the activity is touched only there.
		final Message m = Message.obtain(this.activity.handler, 1);
		m.arg1 = count;
		m.sendToTarget();
	}
}
