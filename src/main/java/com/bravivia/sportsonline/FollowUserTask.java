/*
 * Sends one follow request for friendId on behalf of activity.userId from a worker thread and
 * reports back through activity.searchHandler. Message 1 carries a text for the user. Message 3
 * carries the followed account id and its new follow count.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注一个好友
 */
class FollowUserTask implements Runnable {
	
	final SearchFriendActivity activity;
	/**
	 * 关注好友的用户ID
	 */
	private int friendId = 0;
	
	public FollowUserTask(SearchFriendActivity activity, int friendId){
		this.activity = activity;
		this.friendId = friendId;
	}
	
	/**
	 * arg1 and arg2 hold the ids and counts that the server returned, not the values sent in the
	 * request.
	 */
	private void sendFollowResult(int friendId, int followCount){
		Message m = Message.obtain(activity.searchHandler, 3);
		m.arg1 = friendId;
		m.arg2 = followCount;
		m.sendToTarget();
	}
	
	private void sendMessage(String info){
		Message m = Message.obtain(activity.searchHandler, 1);
		m.obj = info;
		m.sendToTarget();
	}
	
	public void run() {
		// When either id is 0, nothing is sent and no message is posted.
		if(activity.userId!=0 && friendId!=0){
			Map<String, String> params = new HashMap<String, String>();
			params.put("src_account_id", String.valueOf(activity.userId));
			params.put("dst_account_id", String.valueOf(friendId));
			
			String str = HttpUtils.postForm(params,"utf-8","http://www.sportsapp.example/SportsOnline/Main/FollowUser.php");
			if(str.isEmpty()){
				sendMessage(activity.getString(R.string.check_net));
			}else{
				try{
					JSONObject jsonObject = new JSONObject(str);
					// Only status "0" produces messages, and the info text is sent before the
					// count update; any other status ends without posting anything.
					if(jsonObject.getString("status").equals("0")){
						int dstAccountId = jsonObject.getInt("dst_account_id");
						int followCount = jsonObject.getInt("follow_count");
						sendMessage(jsonObject.getString("msg"));
						sendFollowResult(dstAccountId, followCount);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					sendMessage(activity.getString(R.string.check_net));
				}
			}
		}
	}

}
