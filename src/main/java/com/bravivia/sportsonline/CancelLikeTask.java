/*
 * Sends a cancel-like request for the activity's current dynamicId on a worker thread. It reports
 * back only through Message objects posted to activity.handler: code 1 carries a toast string and
 * code 9 carries the new likes count. When the account string is empty, it opens LoginActivity
 * instead of calling the server. activity.cancelLikeRunning is cleared on each of its three
 * outcomes.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

//取消对动态点赞
class CancelLikeTask extends Thread {
	final CirclePhotoDetailActivity activity;
	
	CancelLikeTask(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}
	//通过Handler对象显示Toast
	private void showToast(String message) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}
	//通过Handler对象更新动态详情
	private void notifyLikesCount(String likesCount) {
		Message msg = Message.obtain(activity.handler, 9);
		msg.obj = likesCount;
		msg.sendToTarget();
	}
	@Override
	public void run() {
		Map<String, String> mapParams = new HashMap<String, String>();
		
		// An empty account string counts as logged out; getAccount() must return a non-null
		// string, or equals would throw here.
		if (activity.userInfo.getAccount().equals("")) {//未登录
			showToast("还未登录，请先登录");
			
			Intent i = new Intent(activity, LoginActivity.class);
	    	activity.startActivity(i);
	    	activity.cancelLikeRunning = false;
		} else {//已登录
			mapParams.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
			mapParams.put("dynamic_id", activity.dynamicId);
			
			//send request
			String jsonString = HttpUtils.postForm(mapParams, "utf-8", "http://server.example/SportsOnline/Main/CancelLikeDynamic.php");
	        if (jsonString != null && !jsonString.isEmpty()) {
	        	try {
	        		JSONObject jsonObject = new JSONObject(jsonString);
	        		if (jsonObject.getString("status").equals("0")) {
	        			// The count is forwarded only when the reply names the dynamic the
	        			// activity still shows, so a reply for another dynamic is dropped without
	        			// any toast.
	        			if (activity.dynamicId.equals(jsonObject.getString("dynamic_id"))) {
	        				
	        				notifyLikesCount(jsonObject.getString("likes_count"));
	        			}
	        		} else {//取消点赞失败
	        			showToast(jsonObject.getString("msg"));
	        		}
	        	} catch (JSONException e) {
					e.printStackTrace();
					showToast(activity.getString(R.string.string_json_error_msg));
	        	}
	        	
	        	// Reached alike after success, a non-zero status or a JSON error.
	        	activity.cancelLikeRunning = false;
	        } else {//无服务器返回消息
				showToast(activity.getString(R.string.string_net_error_msg));
				
				activity.cancelLikeRunning = false;
			}
		}
	}
}
