/*
 * Posts the coach appointment form off the UI thread and maps the server reply onto
 * activity.handler messages. Status 0 sends what 1 with the boxed order ID, status 1 sends what 3
 * with the new field-cost status, and status 2 sends what 4 with the new total price as a float.
 * Any other status sends what 2 with the server's msg.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交教练预约订单，结果交给AppointmentsHandler：1 订单ID，2 错误信息，3 场地费变动（新的场地费状态），4 价格变动（新总价）
 */
class AppointmentsSubmitTask implements Runnable {
	final AppointmentsCoachActivity activity;
	private final Map<String, String> args;

	AppointmentsSubmitTask(AppointmentsCoachActivity activity, Map<String, String> args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void run() {
		String webMsg = HttpUtils.postForm(args, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/AppointmentsCoach.php");
		// A null or empty reply and a JSON failure both end in the same what-2 connection-error
		// message.
		if (webMsg == null || webMsg.isEmpty()) {
			Message.obtain(activity.handler, 2, activity.getString(R.string.connect_server_error)).sendToTarget();
			return;
		}
		try {
			JSONObject dataObj = new JSONObject(webMsg);
			int status = dataObj.getInt("status");
			if (status == 0) {
				Message.obtain(activity.handler, 1, dataObj.getInt("order_id")).sendToTarget();
			} else if (status == 1) {
				Message.obtain(activity.handler, 3, dataObj.getInt("field_cost_status")).sendToTarget();
			} else if (status == 2) {
				Message.obtain(activity.handler, 4, (float) dataObj.getDouble("new_price")).sendToTarget();
			} else {
				Message.obtain(activity.handler, 2, dataObj.getString("msg")).sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message.obtain(activity.handler, 2, activity.getString(R.string.connect_server_error)).sendToTarget();
		}
	}
}
