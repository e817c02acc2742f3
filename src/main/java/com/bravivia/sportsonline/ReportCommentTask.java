/*
 * Reports comment activity.reportCommentId for the logged-in account on a worker thread. On status
 * "0" it posts message code 13 with the server's comment_id, then the server's msg as a toast with
 * code 1; a failure only produces a toast. A missing login opens LoginActivity instead, and
 * activity.reportRunning is cleared on each outcome.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

//举报评论
class ReportCommentTask extends Thread {
	final CirclePhotoDetailActivity activity;
	
	ReportCommentTask(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}
	//通过Handler对象通知状态
	private void notifyCommentReported(int commentId) {
		Message msg = Message.obtain(activity.handler, 13);
		// The int is autoboxed, so msg.obj holds an Integer rather than the String ids the other
		// messages carry.
		msg.obj = commentId;
		msg.sendToTarget();
	}
	//通过Handler对象显示Toast
	private void showToast(String message) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}
	@Override
	public void run() {
		Map<String, String> mapParams = new HashMap<String, String>();
		
		if (activity.userInfo.getAccount().equals("")) {//未登录
			showToast("还未登录，请先登录");
			
			Intent i = new Intent(activity, LoginActivity.class);
	    	activity.startActivity(i);
	    	activity.reportRunning = false;
		} else {//已登录
			int accountId = activity.userInfo.getAccountId();
			
			mapParams.put("comment_id", activity.reportCommentId);
			mapParams.put("account_id", String.valueOf(accountId));
			
			//send request
			String jsonString = HttpUtils.postForm(mapParams, "utf-8", "http://server.example/SportsOnline/Main/ReportDynamicComment.php");
	        if (jsonString != null && !jsonString.isEmpty()) {
	        	try {
	        		JSONObject jsonObject = new JSONObject(jsonString);
	        		if (jsonObject.getString("status").equals("0")) {
	        			// getInt throws JSONException for a non-numeric comment_id; then neither
	        			// code 13 nor the server's msg is posted, only the JSON error toast.
	        			notifyCommentReported(jsonObject.getInt("comment_id"));
	        			showToast(jsonObject.getString("msg"));
	        		} else {//举报失败
	        			showToast(jsonObject.getString("msg"));
	        		}
	        	} catch (JSONException e) {
					e.printStackTrace();
					showToast(activity.getString(R.string.string_json_error_msg));
	        	}
	        	
	        	activity.reportRunning = false;
	        } else {//无服务器返回消息
				showToast(activity.getString(R.string.string_net_error_msg));
				
				activity.reportRunning = false;
			}
		}
	}
}
