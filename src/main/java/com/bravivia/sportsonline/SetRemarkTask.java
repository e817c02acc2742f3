/*
 * Saves the remark typed in the edit screen for one user shoe on a background thread. The text is
 * sent unchanged, even when empty, together with the account id and the shoe serial. With status
 * 0, the server's echoed remark goes to EditHandler as MSG_SET_REMARK. Any other status forwards
 * the server's msg text as an error.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class SetRemarkTask implements Runnable {
	final RunShoseEditActivity activity;
	private int serial;
	
	public SetRemarkTask(
			RunShoseEditActivity activity, int serial) {
		this.activity = activity;
		this.serial = serial;
	}
	
	private void postError(String error) {
		Message msg = Message.obtain(activity.handler,
				EditHandler.MSG_NETWORK_ERROR);
		msg.obj = error;
		msg.sendToTarget();
	}
	
	private void postRemark(String remark) {
		Message msg = Message.obtain(activity.handler,
				EditHandler.MSG_SET_REMARK);
		msg.obj = remark;
		msg.sendToTarget();
	}
	
	@Override
	public void run() {
		String text = activity.inputEdit.getText().toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.service.getAccountId()));
		params.put("shoes_serial", String.valueOf(serial));
		params.put("shoes_remark", text);
		
		String result = HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/SetShoesRemark.php");
		if (result == null || result.isEmpty()) {
			postError(activity.getString(R.string.toast_network_error));
			// saving is cleared here as well as in EditHandler's error branch.
			activity.saving = false;
		} else {
			try {
				JSONObject json = new JSONObject(result);
				int status = json.getInt("status");
				if(status == 0) {
					postRemark(json.getString("shoes_remark"));
				} else {
					postError(json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparsable JSON clears saving but posts no message, so the screen stays open
				// without feedback.
				activity.saving = false;
			}
		}
	}

}
