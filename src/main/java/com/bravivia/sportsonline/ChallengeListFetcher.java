/*
 * Fetches the challenge list for the signed-in account and posts it to the game activity's
 * refreshListener as message 2. The list holds one map per challenge, or is null when the server
 * returns none. Connection and parse failures go out as message 1 with a localized error string.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取赛事列表
class ChallengeListFetcher implements Runnable{
	final ChallengeGameActivity activity;
	
	ChallengeListFetcher(ChallengeGameActivity activity){
		this.activity = activity;
	}
	private void sendError(String errmsg){
		Message msg2 = Message.obtain(activity.refreshListener, 1);
		msg2.obj = errmsg;
		msg2.sendToTarget();
	}
	private void sendList(ArrayList challengeItem){
		Message msg2 = Message.obtain(activity.refreshListener, 2);
		msg2.obj = challengeItem;
		msg2.sendToTarget();
	}
	@Override
	public void run() {
		Map params = new HashMap();
        params.put("account_id", String.valueOf(activity.loginStatus));
        String err = HttpUtils.postForm(params, "utf-8" ,"http://www.sportsserver.example/SportsOnline/Main/GetChallengeList.php");
        // An empty reply is treated as a failure to connect.
        if(err.isEmpty()){
        	sendError(activity.getString(R.string.error_connect));
        } else {
        	try {
    			JSONObject json = new JSONObject(err);
    			// Unlike the detail fetchers, no status field is checked. challenge_list must
    			// exist, or the receive error is sent.
    			JSONArray list = json.getJSONArray("challenge_list");
    			int count = list.length();
    			if(count > 0){
    				ArrayList<HashMap> challengeItem = new ArrayList<HashMap>();
    				for(int i = 0; i < count; ++i){
    					JSONObject item = (JSONObject)list.get(i);
    					HashMap challenge = new HashMap();
    					challenge.put("challenge_id", item.getInt("challenge_id"));
    					challenge.put("challenge_type", item.getInt("challenge_type"));
    					// match_time and img_url are stored as challenge_time and
    					// challenge_bg_url.
    					challenge.put("challenge_time", item.getString("match_time"));
    					challenge.put("challenge_bg_url", item.getString("img_url"));
    					challenge.put("challenge_status", item.getInt("challenge_status"));
    					challenge.put("enroll_status", item.getInt("enroll_status"));
    					challenge.put("enroll_count", item.getInt("enroll_count"));
    					challengeItem.add(challenge);
    				}
    				// 发送消息
    				sendList(challengeItem);
    			} else {
    				// An empty array is sent as null rather than an empty list, so the receiver
    				// has to handle null.
    				sendList(null);
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    			sendError(activity.getString(R.string.error_receivemessage));
    		}
        }
		
	}
	
}
