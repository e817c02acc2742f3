/*
 * Background thread that signs the current user into the circle with a form post and reports
 * through activity.loader: code 1 carries a toast text, and code 7 carries the new sign data. It
 * also clears hasLoaded when done, so the sign button works again.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class CircleSignThread extends Thread {
	final CircleDetialActivity activity;

	CircleSignThread(CircleDetialActivity activity) {
		this.activity = activity;
	}

	private void sendToast(String text) {
		Message msg = Message.obtain(activity.loader,
				1);
		msg.obj = text;
		msg.sendToTarget();
	}

	private void sendSignResult(HashMap<String, String> info) {
		Message msg = Message.obtain(activity.loader,
				7);
		msg.obj = info;
		msg.sendToTarget();
	}
	
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		int accountId = activity.currentUser.getAccountId();
		String account = activity.currentUser.getAccount();
		// With an empty account no fields are added, and the request is posted with an empty form.
		if (!account.equals("")) {
			params.put("account_id", String.valueOf(accountId));
			params.put("circle_id",
					String.valueOf(activity.circleId));
		}
		String url = "http://www.circleapp.example/SportsOnline/Main/CircleSign.php";
		String json = HttpUtils.postForm(params, "utf-8", url);
		if (json != null && !json.isEmpty()) {
			try {
				JSONObject obj = new JSONObject(json);
				// A status of "0" means success; any other status only shows the server's msg.
				if (obj.getString("status").equals("0")) {
					// Keyed as _id, last_sign_date and sign_count, the form CircleDetailHandler
					// reads for code 7.
					HashMap<String, String> result = new HashMap<String, String>();
					result.put("_id",
							obj.getString("circle_id"));
					result.put("last_sign_date",
							obj.getString("last_sign_date"));
					result.put("sign_count",
							obj.getString("sign_count"));
					sendToast(obj.getString("msg"));
					sendSignResult(result); // 更新签到显示状态
				}
				else {
					sendToast(obj.getString("msg"));// 提示签到失败
				}
			} 
			catch (JSONException e) {
				e.printStackTrace();
				sendToast(activity.getString(R.string.fail_to_parse_data));// 解析出错
			}
			// Reset on both the parsed and the failed path, so a later tap can start a new
			// request.
			activity.hasLoaded = false;
		}
		else {
			sendToast(activity.getString(R.string.network_unaccessible));// 无网络连接
			activity.hasLoaded = false;
		}
	}
}
