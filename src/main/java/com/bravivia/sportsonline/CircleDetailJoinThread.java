/*
 * Background thread that posts the current account and circleId to the circle-concern endpoint and
 * reports through activity.loader. On status "0" it sends a what-1 toast with the server msg. It
 * follows that with a what-4 message carrying the circle ID, position, last sign date, sign count
 * and post title as strings. Any other status only toasts msg, and every path ends by clearing
 * activity.loaded.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class CircleDetailJoinThread extends Thread {
	final CircleDetialActivity activity;

	CircleDetailJoinThread(CircleDetialActivity activity) {
		this.activity = activity;
	}

	private void sendToast(String text) {
		Message msg = Message.obtain(activity.loader,
				1);
		msg.obj = text;
		msg.sendToTarget();
	}

	private void sendCircleInfo(HashMap<String, String> info) {
		Message msg = Message.obtain(activity.loader,
				4);
		msg.obj = info;
		msg.sendToTarget();
	}
	
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		String account = activity.currentUser.getAccount();
		params.put("account", account);
		params.put("circle_id",
				String.valueOf(activity.circleId));

		String url = "http://www.circleapp.example/SportsOnline/Main/"
				+ "ConcernCircle.php";
		String json = HttpUtils.postForm(params, "utf-8", url);
		if (json != null && !json.isEmpty()) {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.getString("status").equals("0")) {
					HashMap<String, String> circleInfo = new HashMap<String, String>();
					circleInfo.put("_id",
							obj.getString("circle_id"));
					circleInfo.put("circle_position",
							obj.getString("circle_position"));
					circleInfo.put("last_sign_date",
							obj.getString("last_sign_date"));
					circleInfo.put("sign_count",
							obj.getString("sign_count"));
					circleInfo.put("post_title",
							obj.getString("post_title"));
					// The toast is queued before the circle info, so the handler receives what 1
					// before what 4.
					sendToast(obj.getString("msg"));// 提示申请成功
					sendCircleInfo(circleInfo); // 更新本地数据库信息
				}
				else {
					sendToast(obj.getString("msg"));// 提示申请失败
				}
			} catch (JSONException e) {
				e.printStackTrace();
				sendToast(activity.getString(R.string.fail_to_parse_data));// 解析出错
			}
			// loaded is cleared on this worker thread after any reply, whether it parsed or not.
			activity.loaded = false;
		}

		else {
			sendToast(activity.getString(R.string.network_unaccessible));// 无网络连接
			activity.loaded = false;
		}
	}
}
