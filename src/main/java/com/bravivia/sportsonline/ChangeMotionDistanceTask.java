/*
 * Saves an edited motion distance for one of the user's shoes on a background thread. The typed
 * decimal is scaled by 1000 and posted with the account id and the shoe serial. Results return to
 * EditHandler as messages: on success, the distance the server reports is sent in arg1; on
 * failure, an error text is sent in obj.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class ChangeMotionDistanceTask implements Runnable {
	final RunShoseEditActivity activity;
	/**
	 * This is the serial of the user's shoe entry being edited, sent as shoes_serial.
	 */
	private int serial;
	
	public ChangeMotionDistanceTask(
			RunShoseEditActivity activity, int serial) {
		this.activity = activity;
		this.serial = serial;
	}
	
	private void postDistance(int distance) {
		Message msg = Message.obtain(activity.handler,
				EditHandler.MSG_CHANGE_MOTION_DISTANCE);
		msg.arg1 = distance;
		msg.sendToTarget();
	}
	
	private void postError(String error) {
		Message msg = Message.obtain(activity.handler,
				EditHandler.MSG_NETWORK_ERROR);
		msg.obj = error;
		msg.sendToTarget();
	}
	
	@Override
	public void run() {
		String text = activity.inputEdit.getText().toString();
		int motionDistance = 0;
		// Empty input is sent as 0 instead of being rejected.
		if(!text.isEmpty()) {
			try {
				// For example, "12.34" gives 12340. The cast truncates, so "0.0005" gives 0.
				motionDistance = (int)(Float.valueOf(text) * 1000);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				postError(activity.getString(R.string.format_error));
				return;
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.service.getAccountId()));
		params.put("shoes_serial", String.valueOf(serial));
		params.put("motion_distance", String.valueOf(motionDistance));
		String result = HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/ChangeShoesMotionDistance.php");
		if (result == null || result.isEmpty()) {
			postError(activity.getString(R.string.toast_network_error));
			// When there is no reply, saving is cleared here and is cleared again by EditHandler
			// when it handles the error message.
			activity.saving = false;
		} else {
			try {
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				if (status == 0) {
					// The distance passed on is the one the server returns, not the value computed
					// locally.
					postDistance(json
							.getInt("motion_distance"));
				} else {
					postError(json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that cannot be parsed clears saving but shows no message.
				activity.saving = false;
			}
		}
	}

}
