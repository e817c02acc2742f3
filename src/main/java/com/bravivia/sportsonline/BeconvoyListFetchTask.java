/*
 * Background job that fetches the signed-in user's companion list from the server and hands it to
 * the activity's handler. run posts the account id as a form and parses the JSON user_list into
 * one string map per user. It sends that list as message 10, and a parse failure as message 2 with
 * a text. Nothing is sent when no user is signed in, the reply is empty or the list is empty.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class BeconvoyListFetchTask implements Runnable {
		// 锁定主线程
	final SportActivity activity;

	// 构造函数
	BeconvoyListFetchTask(SportActivity ac) {
		activity = ac;
	}


	/**
	 * Wraps the text as msg.obj of a code-2 message on activity.handler, so it is handled on the
	 * handler's thread rather than this worker.
	 */
	private void sendErrorText(String text) {
		Message msg = Message.obtain(activity.handler, 2);
		msg.obj = text;
		msg.sendToTarget();
	}

	// 发送同伴信息
	private void sendBeconvoyList(
			ArrayList<HashMap<String, String>> userlist) {
		Message msg = Message.obtain(activity.handler, 10);
		msg.obj = userlist;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		// A userId of 0 means no account, so no request is made and no message is sent.
		if (activity.userId == 0) {
			// 尚未登录，没有必要更新列表
			return;
		}

		Map<String, String> data = new HashMap<String, String>();
		data.put("account_id", String.valueOf(activity.userId));
		// 从服务器得到返回的JSON文字
		String streamResult = HttpUtils.postForm(data, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/GetAllBeconvoyData.php");

		// 结果分析
		if (streamResult.isEmpty()) {
			// An empty reply ends the run silently; unlike a JSON error it posts no error text.
			return;
		}

		// 分析JSON结果
		try {
			// 根据得到的JOSN数据创建一个类
			JSONObject all = new JSONObject(streamResult);
			// 所有待输出的数据
			JSONArray users = all.getJSONArray("user_list");
			// 用户数量
			int userCount = users.length();
			// 如果来自服务器的数据存在
			if (userCount > 0) {
				// 新建列表
				ArrayList<HashMap<String, String>> myUsers = new ArrayList<HashMap<String, String>>();
				// 读取所有用户
				for (int i = 0; i < userCount; i++) {
					// 读取数据
					JSONObject user = (JSONObject) users.get(i);
					// 装入数据
					HashMap<String, String> row = new HashMap<String, String>();
					// Every field is read with getString, so one missing key throws JSONException
					// and drops the whole list, not just this row.
					row.put("account_id", user.getString("account_id"));
					row.put("nick_name", user.getString("nick_name"));
					row.put("head_url", user.getString("head_url"));
					row.put("phone_number",
							user.getString("phone_number"));
					row.put("have_end_point",
							user.getString("have_end_point"));
					row.put("end_address", user.getString("end_address"));
					row.put("end_lat", user.getString("end_lat"));
					row.put("end_lng", user.getString("end_lng"));
					row.put("motion_status",
							user.getString("motion_status"));
					row.put("motion_type", user.getString("motion_type"));
					row.put("cur_lat", user.getString("cur_lat"));
					row.put("cur_lng", user.getString("cur_lng"));
					row.put("cur_bearing", user.getString("cur_bearing"));
					row.put("safe_status", user.getString("safe_status"));
					// 放入列表
					myUsers.add(row);
				}
				// 送出更新结果，更新UI
				sendBeconvoyList(myUsers);
			}
		}
		// JSON解析错误
		catch (JSONException e1) {
			e1.printStackTrace();
			sendErrorText(activity.getString(R.string.data_error));
		}
	}

}
