/*
 * Clears the report count of one post on a background thread: it posts the post id and the admin
 * account id from userDataHelper as a UTF-8 form, parses the JSON reply and reports to the
 * activity's h by message. On status "0" it writes the server's new count into postData and sends
 * code 3, then the server text under code 1; any other status sends only the text.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ClearReportsThread extends Thread {
	private final ManagePostActivity activity;

	ClearReportsThread(ManagePostActivity activity) {
	    this.activity = activity;
	}

	/**
	 * 发送清除成功消息
	 */
	private void sendSuccess() {
	    Message message = Message.obtain(activity.h, 3);
	    message.sendToTarget();
	}

	/**
	 * 发送消息
	 * @param msg 消息文本
	 */
	private void sendMessage(String msg) {
	    Message message = Message.obtain(activity.h, 1);
	    message.obj = msg;
	    message.sendToTarget();
	}

	@Override
	public void run() {
	    // 构造POST参数
	    Map<String, String> params = new HashMap<String, String>();
	    // 帖子id
	    params.put("post_id",
	            activity.postId);
	    // 管理员账号id
	    params.put("admin_account_id",
	            String.valueOf(activity.userDataHelper.getAccountId()));
	    // 发起请求
	    String result = HttpUtils.postForm(params, 
	            "utf-8",
	            "http://www.sportsdata.example/SportsOnline/Main/ClearCirclePostReportData.php");
	    // A null or empty reply is shown as NET_ERROR and returns before isAlreadyLoadPage is
	    // cleared.
	    if (result == null || result.isEmpty()) {
	        sendMessage(activity.getString(R.string.NET_ERROR));
	    } else {
	        // 处理远程数据
	        try {
	            // 生成JSON对象
	            JSONObject jsonObject = new JSONObject(result);
	            // 取出状态码
	            String status = jsonObject.getString("status");
	            if (status.equals("0")) {
	                // 成功
	                // 更新举报数
	                activity.postData.put("post_report_count", 
	                        jsonObject.getString("post_report_count"));
	                sendSuccess();
	                sendMessage(jsonObject.getString("msg"));
	            } else {
	                sendMessage(jsonObject.getString("msg"));
	            }
	            // Cleared only once the reply parsed; after a network or JSON error the flag stays
	            // true, so the delete button starts no further thread.
	            activity.isAlreadyLoadPage = false;
	        } catch (JSONException e) {
	            e.printStackTrace();
	            sendMessage(activity.getString(R.string.SERVER_ERROR));
	        }
	    }
	}
}
