/*
 * Background job that sends a safe_status value for the signed-in account to the server and
 * reports the outcome on activity.handler. Success sends message 9 with the server's safe_status
 * in arg1, a server or parse error sends message 2 with a text, and an empty reply sends empty
 * message 3. alarmRunning is cleared on every exit path.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class SafeStatusUpdateTask implements Runnable {

	// 锁定父活动
	final SportActivity activity;

	// 安全状态
	private int safeStatus;

	// 构造函数 - 初始化
	public SafeStatusUpdateTask(SportActivity ac, int status) {
		activity = ac;
		safeStatus = status;
	}


	private void sendErrorText(String text) {
		Message msg = Message.obtain(activity.handler, 2);
		msg.obj = text;
		msg.sendToTarget();
	}

	// 发送改变用户安全提醒状态的消息
	private void sendSafeStatus(int status) {
		// The value passed in is the server's returned safe_status, which can differ from the one
		// requested.
		Message msg = Message.obtain(activity.handler, 9);
		msg.arg1 = status;
		msg.sendToTarget();
	}

	// 修改安全状态值
	public void setSafeStatus(int status) {
		// Lets one task object be reused with a new value; run reads it when building the request.
		safeStatus = status;
	}

	@Override
	public void run() {
		if (activity.userId == 0) {
			// 标记振动事件已结束
			activity.alarmRunning = false;
			return;
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("account_id", String.valueOf(activity.userId));
		data.put("safe_status", String.valueOf(safeStatus));
		// 从服务器得到返回的JSON文字
		String streamResult = HttpUtils.postForm(data, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/ChangeMotionSafeStatus.php");
		// 结果分析
		if (streamResult.isEmpty()) {
			// 网络故障
			activity.handler.sendEmptyMessage(3);
			// 标记振动事件已结束
			activity.alarmRunning = false;
			return;
		}

		// 分析JSON结果
		try {
			// 根据得到的JOSN数据创建一个类
			JSONObject all = new JSONObject(streamResult);
			// 检验状态
			if (all.getString("status").equals("0")) {
				// 取得安全状态
				int newSafeStatus = all.getInt("safe_status");
				// 发送成功消息
				sendSafeStatus(newSafeStatus);
			} else {
				// 取得状态描述
				String msg = all.getString("msg");
				// A status other than "0" carries the server's own msg text, which is forwarded
				// unchanged.
				sendErrorText(msg);
			}
		}
		// JSON解析错误
		catch (JSONException e1) {
			e1.printStackTrace();
			sendErrorText(activity.getString(R.string.data_error));
		}

		// 标记振动事件已结束
		activity.alarmRunning = false;
		return;
	}

}
