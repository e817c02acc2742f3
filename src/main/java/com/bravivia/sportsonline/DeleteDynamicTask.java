/*
 * Asks the server, on a worker thread, to delete activity.dynamicId for the current account. On
 * status "0" it posts message code 6 with the dynamic_id the server returned, then the server's
 * msg as a toast with code 1. Any other status, a JSON error or an empty reply only posts a toast.
 * It checks no login and clears no running flag.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

//删除动态
class DeleteDynamicTask extends Thread {
	final CirclePhotoDetailActivity activity;
	
	DeleteDynamicTask(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}
	//通过Handler对象显示Toast
	private void showToast(String message) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}
	//通过Handler对象通知状态
	private void notifyDynamicDeleted(String dynamicId) {
		Message msg = Message.obtain(activity.handler, 6);
		msg.obj = dynamicId;
		msg.sendToTarget();
	}
	@Override
	public void run() {
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
		mapParams.put("dynamic_id", activity.dynamicId);
		
		//send request
		String jsonString = HttpUtils.postForm(mapParams, "utf-8", "http://server.example/SportsOnline/Main/DeleteDynamic.php");
        if (jsonString != null && !jsonString.isEmpty()) {
        	try {
        		JSONObject jsonObject = new JSONObject(jsonString);
        		if (jsonObject.getString("status").equals("0")) {
        			// The id sent is the server's, not activity.dynamicId, and code 6 is queued
        			// before the toast, so the two arrive in that order.
        			notifyDynamicDeleted(jsonObject.getString("dynamic_id"));
        			showToast(jsonObject.getString("msg"));
        		} else {//删除动态失败
        			showToast(jsonObject.getString("msg"));
        		}
        	} catch (JSONException e) {
				e.printStackTrace();
				showToast(activity.getString(R.string.string_json_error_msg));
        	}
        } else {//无服务器返回消息
			showToast(activity.getString(R.string.string_net_error_msg));
		}
	}
}
