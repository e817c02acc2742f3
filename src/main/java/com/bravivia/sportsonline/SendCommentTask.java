/*
 * Posts the text in activity.commentInput as a new comment on activity.dynamicId, from a worker
 * thread. On success it builds a small comment map from the server's reply, raises
 * activity.detailMap's floor_count by one, and posts the map with message code 4. Other outcomes
 * post toast strings with code 1. A missing login opens LoginActivity instead, and
 * activity.commenting is cleared on each outcome.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

//发表评论
class SendCommentTask extends Thread {
	final CirclePhotoDetailActivity activity;
	
	SendCommentTask(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}
	//通过Handler对象显示Toast
	private void showToast(String message) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}
	//通过Handler对象更新评论列表
	private void notifyCommentAdded(HashMap<String, String> comment) {
		Message msg = Message.obtain(activity.handler, 4);
		msg.obj = comment;
		msg.sendToTarget();
	}
	@Override
	public void run() {
		Map<String, String> mapParams = new HashMap<String, String>();
		
		if (activity.userInfo.getAccount().equals("")) {//未登录
			showToast("还未登录，请先登录");
			
			Intent i = new Intent(activity, LoginActivity.class);
	    	activity.startActivity(i);
	    	activity.commenting = false;
		} else {//已登录
			mapParams.put("account_id", String.valueOf(activity.userInfo.getAccountId()));
			mapParams.put("dynamic_id", activity.dynamicId);
			// Same escaping as replies: backslashes are doubled before quotes are escaped, so He
			// said "hi" is sent as He said \"hi\".
			mapParams.put("comment_content", activity.commentInput.getText().toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\\"", "\\\\\\\""));
			
			//send request
			String jsonString = HttpUtils.postForm(mapParams, "utf-8", "http://server.example/SportsOnline/Main/CommentDynamic.php");
	        if (jsonString != null && !jsonString.isEmpty()) {
	        	try {
	        		JSONObject jsonObject = new JSONObject(jsonString);
	        		if (jsonObject.getString("status").equals("0")) {
	        			// The map holds only the five fields the server echoes; author name,
	        			// avatar, counts and status fields are absent from it.
	        			HashMap<String, String> comment = new HashMap<String, String>();
	        			comment.put("dynamic_id", jsonObject.getString("dynamic_id"));
	        			comment.put("comment_id", jsonObject.getString("comment_id"));
	        			comment.put("comment_content", jsonObject.getString("comment_content"));
	        			comment.put("floor_number", jsonObject.getString("floor_number"));
	        			comment.put("comment_date", jsonObject.getString("comment_date"));
	        			
	        			showToast(jsonObject.getString("msg"));
	        			
	        			// detailMap must already hold a numeric floor_count string, as the detail
	        			// load stores; "12" becomes "13". This runs before code 4 is queued, so
	        			// the receiver sees the new count.
	        			int floorCount = Integer.valueOf(activity.detailMap.get("floor_count"));
	        			floorCount = floorCount + 1;
	        			activity.detailMap.put("floor_count", String.valueOf(floorCount));
	        			notifyCommentAdded(comment);
	        		} else {//发表评论失败
	        			showToast(jsonObject.getString("msg"));
	        		}
	        	} catch (JSONException e) {
					e.printStackTrace();
					showToast(activity.getString(R.string.string_json_error_msg));
	        	}
	        	
	        	activity.commenting = false;
	        } else {//无服务器返回消息
				showToast(activity.getString(R.string.string_net_error_msg));

				activity.commenting = false;
			}
		}
	}
}
