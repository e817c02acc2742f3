/*
 * Sends the change-password form to the server off the UI thread and reports every outcome as a
 * what=1 toast through the activity's resultHandler. It reads the old, new and confirm inputs
 * directly from the activity's fields. On a success status it saves the server-returned new
 * password with the current username in accountHelper. It clears activity.submitting once a reply
 * or a connection failure has been handled.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 与服务器通信线程
class ChangePasswordThread extends Thread {
	final ChangePasswordActivity activity;

	ChangePasswordThread(ChangePasswordActivity act) {
		this.activity = act;
	}

	private void sendMessage(String msg) {
		Message message = Message.obtain(this.activity.resultHandler, 1);
		message.obj = msg;
		message.sendToTarget();
	}

	@Override
	public void run() {
		Map postData = new HashMap();
		postData.put("account", this.activity.accountHelper.getUsername());
		// 获得输入密码控件的值
		postData.put("old_password",
				this.activity.oldPasswordInput.getText().toString());
		postData.put("new_password",
				this.activity.newPasswordInput.getText().toString());
		postData.put("confirm_password",
				this.activity.confirmPasswordInput.getText().toString());
		String result = HttpUtils.postForm(postData, "utf-8",
				"http://www.fitness-site.example/SportsOnline/Main/ChangePassword.php");
		if (result != null && !result.isEmpty()) {
			try {
				JSONObject jObj = new JSONObject(result);
				// Status "0" is success. The password that gets stored is the new_password value
				// from the reply, not the local input.
				if (jObj.getString("status").equals("0")) {
					// 修改密码成功后修改本地密码
					this.activity.accountHelper.saveCredentials(this.activity.accountHelper.getUsername(),
							jObj.getString("new_password"));
					sendMessage(jObj.getString("msg"));
				} else {
					sendMessage(jObj.getString("msg"));
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				sendMessage(this.activity.getString(R.string.json_error));
			}
			// Cleared after both a success and a JSON failure, so another submit can start.
			this.activity.submitting = false;
		} else {
			sendMessage(this.activity.getString(R.string.connect_server_error));
			this.activity.submitting = false;
		}
	}
}
