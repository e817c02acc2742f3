/*
 * Loads a marathon challenge's detail for the signed-in account and delivers it to the game
 * activity's refreshListener as message 4. ChallengeGameHandler turns that message into the
 * marathon detail screen. The JSON reply becomes a flat HashMap plus a list of image URLs and
 * separate man and woman ranking lists. Any failure becomes message 1 with text to toast. The
 * activity's loading flag is cleared on every path once the message is queued.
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

class MarathonDetailFetcher implements Runnable{
	final ChallengeGameActivity activity;
	/**
	 * Identifies which marathon to request and is posted as challenge_id.
	 */
	private int challengeId = 0;
	
	public MarathonDetailFetcher(ChallengeGameActivity activity, int challengeId){
		this.activity = activity;
		this.challengeId = challengeId;
	}
	private void sendError(String errmsg){
		Message msg2 = Message.obtain(activity.refreshListener, 1);
		msg2.obj = errmsg;
		msg2.sendToTarget();
	}
	/**
	 * What 4 selects the marathon branch of the handler.
	 */
	private void sendDetail(HashMap detail){
		Message msg2 = Message.obtain(activity.refreshListener, 4);
		msg2.obj = detail;
		msg2.sendToTarget();
	}
	@Override
	public void run() {
		Map params = new HashMap();
        params.put("account_id", String.valueOf(activity.loginStatus));
        params.put("challenge_id", String.valueOf(this.challengeId));
        String err = HttpUtils.postForm(params, "utf-8" ,"http://www.sportsserver.example/SportsOnline/Main/GetMarathonDetail.php");
        // No body means no connection. loading must be reset here because the later reset is
        // inside the else branch.
        if(err.isEmpty()){
        	sendError(activity.getString(R.string.error_connect));
        	activity.loading = false;
        } else {
        	try {
    			JSONObject json = new JSONObject(err);
    			// status 0 is the only success value; anything else carries a server msg that is
    			// passed through.
    			if(json.getInt("status") == 0){
    				int imgcount = 0;
    				int ranknum = 0;
    				HashMap detail = new HashMap();
    				// Keys must match the marathon branch of ChallengeGameHandler, and
    				// challenge_name becomes match_name. week_score, best_score and cur_duration
    				// appear only in this detail.
    				detail.put("challenge_record_id", json.getInt("challenge_record_id"));
    				detail.put("challenge_id", json.getInt("challenge_id"));
    				detail.put("match_name", json.getString("challenge_name"));
    				detail.put("challenge_status", json.getInt("challenge_status"));
    				detail.put("challenge_cycle_type", json.getInt("challenge_cycle_type"));
    				detail.put("cur_run", json.getInt("cur_run"));
    				detail.put("goal_run", json.getInt("goal_run"));
    				detail.put("week_score", json.getInt("week_score"));
    				detail.put("best_score", json.getInt("best_score"));
    				detail.put("cur_duration", json.getInt("cur_duration"));
    				detail.put("match_remain_time", json.getInt("match_remain_time"));
    				detail.put("match_start_time", json.getString("match_start_time"));
    				detail.put("match_stop_time", json.getString("match_stop_time"));
    				detail.put("reward_explain", json.getString("reward_explain"));
    				detail.put("match_explain", json.getString("match_explain"));
    				detail.put("enroll_status", json.getInt("enroll_status"));
    				detail.put("gain_reward_status", json.getInt("gain_reward_status"));
    				// Only the show_img_url string of each image object is kept, and an empty
    				// array gives an empty list.
    				JSONArray urlList = json.getJSONArray("show_img_list");
    				ArrayList<String> urls = new ArrayList<String>();
    				imgcount = urlList.length();
    				if(imgcount > 0){
    					for(int i = 0; i < imgcount; ++i){
    						JSONObject item = (JSONObject)urlList.get(i);
    						urls.add(item.getString("show_img_url"));
    					}
    				}
    				detail.put("show_img_url", urls);
    				// The server prefixes man and woman entry keys, and the prefixes are stripped
    				// here. Both lists therefore share account_id, head_url, nick_name,
    				// motion_score and record_date. An entry missing any of them aborts the whole
    				// detail with the receive error.
    				JSONArray rankList = json.getJSONArray("man_rank_list");
    				ArrayList<HashMap> manRanks = new ArrayList<HashMap>();
    				ranknum = rankList.length();
    				if(ranknum > 0){
    					for(int i = 0; i < ranknum; ++i){
    						HashMap rankMap = new HashMap();
    						JSONObject item = (JSONObject)rankList.get(i);
    						rankMap.put("account_id", item.getInt("man_account_id"));
    						rankMap.put("head_url", item.getString("man_head_url"));
    						rankMap.put("nick_name", item.getString("man_nick_name"));
    						rankMap.put("motion_score", item.getInt("man_motion_score"));
    						rankMap.put("record_date", item.getString("man_record_date"));
    						manRanks.add(rankMap);
    					}
    				}
    				detail.put("man_rank_list", manRanks);
    				rankList = json.getJSONArray("woman_rank_list");
    				ArrayList<HashMap> womanRanks = new ArrayList<HashMap>();
    				ranknum = rankList.length();
    				if(ranknum > 0){
    					for(int i = 0; i < ranknum; ++i){
    						HashMap rankMap = new HashMap();
    						JSONObject item = (JSONObject)rankList.get(i);
    						rankMap.put("account_id", item.getInt("woman_account_id"));
    						rankMap.put("head_url", item.getString("woman_head_url"));
    						rankMap.put("nick_name", item.getString("woman_nick_name"));
    						rankMap.put("motion_score", item.getInt("woman_motion_score"));
    						rankMap.put("record_date", item.getString("woman_record_date"));
    						womanRanks.add(rankMap);
    					}
    				}
    				detail.put("woman_rank_list", womanRanks);
    				// 发送消息
    				sendDetail(detail);
    			} else {
    				sendError(json.getString("msg"));
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    			sendError(activity.getString(R.string.error_receivemessage));
    		}
    		// Reached after success, a server refusal or a JSON error, and only after the message
    		// is sent.
    		activity.loading = false;
        }
		
	}

}
