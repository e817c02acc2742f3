/*
 * Posts the text in activity.commentInput as a reply to comment activity.replyCommentId, on a
 * worker thread. On success it appends the returned reply to the shared activity.replayMap under
 * its comment id and copies the server's reply count into the matching activity.commentList entry.
 * It then sets activity.replayAdded and posts message code 4 with no object. Toast strings go out
 * with code 1, a missing login opens LoginActivity instead, and activity.commenting is cleared on
 * each outcome.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

//回复评论
class ReplyCommentTask extends Thread {
	final CirclePhotoDetailActivity activity;
	
	ReplyCommentTask(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}
	//通过Handler对象刷新回复列表
	private void notifyRepliesUpdated() {
		Message msg = Message.obtain(activity.handler, 4);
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
	    	activity.commenting = false;
		} else {//已登录
			int srcAccountId = activity.userInfo.getAccountId();
			
			mapParams.put("comment_id", activity.replyCommentId);
			mapParams.put("src_account_id", String.valueOf(srcAccountId));
			
			// replyAccountId is compared as a string with the numeric id, e.g. "42" against 42
			// matches, and then dst_account_id is left out of the form.
			if (!activity.replyAccountId.equals(String.valueOf(srcAccountId))) {//回复别人的评论
				mapParams.put("dst_account_id", activity.replyAccountId);
			}
			
			// Backslashes are doubled first and only then is each double quote prefixed with one;
			// the reverse order would double the newly added backslashes too. For example, a"b\c
			// is sent as a\"b\\c.
			mapParams.put("replay_content", activity.commentInput.getText().toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\\"", "\\\\\\\""));
			
			//send request
			String jsonString = HttpUtils.postForm(mapParams, "utf-8", "http://server.example/SportsOnline/Main/ReplayDynamicComment.php");
	        if (jsonString != null && !jsonString.isEmpty()) {
	        	try {
	        		JSONObject jsonObject = new JSONObject(jsonString);
	        		if (jsonObject.getString("status").equals("0")) {
	        			// The first reply for a comment creates its list in replayMap. The
	        			// server's src_/dst_ keys are stored under replay_ names, matching the
	        			// keys the list loaders use.
	        			if (activity.replayMap.get((int)jsonObject.getInt("comment_id")) == null) {//若该评论无回复
	        				ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	        				activity.replayMap.put((int)jsonObject.getInt("comment_id"), list);
	        				
	        				//新增加的回复
	        				HashMap<String, String> replay = new HashMap<String, String>();
	        				replay.put("replay_id", jsonObject.getString("replay_id"));
	        				replay.put("replay_src_account_id", jsonObject.getString("src_account_id"));
	        				replay.put("replay_src_nick_name", jsonObject.getString("src_nick_name"));
	        				replay.put("replay_dst_account_id", jsonObject.getString("dst_account_id"));
	        				replay.put("replay_dst_nick_name", jsonObject.getString("dst_nick_name"));
	        				replay.put("replay_content", jsonObject.getString("replay_content"));
	        				//添加到回复列表
	        				list.add(replay);
	        			} else {
	        				ArrayList<HashMap<String, String>> list = activity.replayMap.get((int)jsonObject.getInt("comment_id"));
	        				//新增加的回复
	        				HashMap<String, String> replay = new HashMap<String, String>();
	        				replay.put("replay_id", jsonObject.getString("replay_id"));
	        				replay.put("replay_src_account_id", jsonObject.getString("src_account_id"));
	        				replay.put("replay_src_nick_name", jsonObject.getString("src_nick_name"));
	        				replay.put("replay_dst_account_id", jsonObject.getString("dst_account_id"));
	        				replay.put("replay_dst_nick_name", jsonObject.getString("dst_nick_name"));
	        				replay.put("replay_content", jsonObject.getString("replay_content"));
	        				list.add(replay);
	        			}
	        			// A linear scan compares each loaded comment_id string with the server's,
	        			// stopping at the first match; if the comment is not in commentList, only
	        			// replayMap changes.
	        			for (int i = 0; i < activity.commentList.size(); i++) {
	        				if (activity.commentList.get(i).get("comment_id").equals(jsonObject.getString("comment_id"))) {
	        					//更新回复数
	        					activity.commentList.get(i).put("comment_replay_count", jsonObject.getString("replay_count"));
	        					break;
	        				}
	        			}
	        			showToast(jsonObject.getString("msg"));
	        			// Set before code 4 is queued, so the handler already sees the flag when
	        			// it runs.
	        			activity.replayAdded = true;
	        			notifyRepliesUpdated();
	        		} else {//回复失败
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
