/*
 * Fetches one challenge's detail for the signed-in account by posting the account and challenge
 * ids. It flattens the JSON reply into a HashMap with nested lists of image URLs and per-sport
 * rankings. The map goes to the activity's refreshListener as message 3. Every failure is posted
 * as message 1 carrying the text to show instead. On every path the activity's loading flag is
 * cleared after the message is queued.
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

// 获取赛事详情
class ChallengeDetailFetcher implements Runnable{
	final ChallengeGameActivity activity;
	private int challengeId = 0;
	
	public ChallengeDetailFetcher(ChallengeGameActivity activity, int challengeId){
		this.activity = activity;
		this.challengeId = challengeId;
	}
	/**
	 * Message.obtain takes a pooled Message bound to the handler. sendToTarget queues it, so the
	 * handler's thread, not this one, shows the text.
	 */
	private void sendError(String errmsg){
		Message msg2 = Message.obtain(activity.refreshListener, 1);
		msg2.obj = errmsg;
		msg2.sendToTarget();
	}
	/**
	 * What 3 makes ChallengeGameHandler open the challenge detail screen from this map.
	 */
	private void sendDetail(HashMap detail){
		Message msg2 = Message.obtain(activity.refreshListener, 3);
		msg2.obj = detail;
		msg2.sendToTarget();
	}
	@Override
	public void run() {
		Map params = new HashMap();
        params.put("account_id", String.valueOf(activity.loginStatus));
        params.put("challenge_id", String.valueOf(this.challengeId));
        String err = HttpUtils.postForm(params, "utf-8" ,"http://www.sportsserver.example/SportsOnline/Main/GetChallengeDetail.php");
        // An empty reply is treated as a connection failure. loading is cleared here because the
        // reset at the end sits in the else branch.
        if(err.isEmpty()){
        	sendError(activity.getString(R.string.error_connect));
        	activity.loading = false;
        } else {
        	try {
    			JSONObject json = new JSONObject(err);
    			// Any status other than 0 is a server refusal, and its msg text is shown as is.
    			if(json.getInt("status") == 0){
    				int imgcount = 0;
    				int ranknum = 0;
    				HashMap detail = new HashMap();
    				// Keys here must match what ChallengeGameHandler reads for message 3; the
    				// server's challenge_name is stored as match_name. A missing key throws
    				// JSONException, so the whole detail is dropped and only the receive error is
    				// sent.
    				detail.put("challenge_record_id", json.getInt("challenge_record_id"));
    				detail.put("challenge_id", json.getInt("challenge_id"));
    				detail.put("match_name", json.getString("challenge_name"));
    				detail.put("challenge_status", json.getInt("challenge_status"));
    				detail.put("challenge_cycle_type", json.getInt("challenge_cycle_type"));
    				detail.put("cur_walk", json.getInt("cur_walk"));
    				detail.put("cur_run", json.getInt("cur_run"));
    				detail.put("cur_ride", json.getInt("cur_ride"));
    				detail.put("goal_walk", json.getInt("goal_walk"));
    				detail.put("goal_run", json.getInt("goal_run"));
    				detail.put("goal_ride", json.getInt("goal_ride"));
    				detail.put("difficulty_range", json.getInt("difficulty_range"));
    				detail.put("match_remain_time", json.getInt("match_remain_time"));
    				detail.put("match_start_time", json.getString("match_start_time"));
    				detail.put("match_stop_time", json.getString("match_stop_time"));
    				detail.put("reward_explain", json.getString("reward_explain"));
    				detail.put("match_explain", json.getString("match_explain"));
    				detail.put("enroll_status", json.getInt("enroll_status"));
    				detail.put("gain_reward_status", json.getInt("gain_reward_status"));
    				// Only the show_img_url string of each image object is kept. An empty array
    				// yields an empty list, never null.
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
    				// Walk step counts and run and ride distances all land under one motion_data
    				// key next to nick_name, so the three rankings share one shape.
    				JSONArray rankList = json.getJSONArray("walk_rank_list");
    				ArrayList<HashMap> walkRanks = new ArrayList<HashMap>();
    				ranknum = rankList.length();
    				if(ranknum > 0){
    					for(int i = 0; i < ranknum; ++i){
    						HashMap rankMap = new HashMap();
    						JSONObject item = (JSONObject)rankList.get(i);
    						rankMap.put("nick_name", item.getString("walk_nick_name"));
    						rankMap.put("motion_data", item.getInt("walk_step"));
    						walkRanks.add(rankMap);
    					}
    				}
    				detail.put("walk_rank_list", walkRanks);
    				rankList = json.getJSONArray("run_rank_list");
    				ArrayList<HashMap> runRanks = new ArrayList<HashMap>();
    				ranknum = rankList.length();
    				if(ranknum > 0){
    					for(int i = 0; i < ranknum; ++i){
    						HashMap rankMap = new HashMap();
    						JSONObject item = (JSONObject)rankList.get(i);
    						rankMap.put("nick_name", item.getString("run_nick_name"));
    						rankMap.put("motion_data", item.getInt("run_distance"));
    						runRanks.add(rankMap);
    					}
    				}
    				detail.put("run_rank_list", runRanks);
    				rankList = json.getJSONArray("ride_rank_list");
    				ArrayList<HashMap> rideRanks = new ArrayList<HashMap>();
    				ranknum = rankList.length();
    				if(ranknum > 0){
    					for(int i = 0; i < ranknum; ++i){
    						HashMap rankMap = new HashMap();
    						JSONObject item = (JSONObject)rankList.get(i);
    						rankMap.put("nick_name", item.getString("ride_nick_name"));
    						rankMap.put("motion_data", item.getInt("ride_distance"));
    						rideRanks.add(rankMap);
    					}
    				}
    				detail.put("ride_rank_list", rideRanks);
    				// 发送消息
    				sendDetail(detail);
    			} else {
    				sendError(json.getString("msg"));
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    			sendError(activity.getString(R.string.error_receivemessage));
    		}
    		// Runs after success, a server refusal and a parse error alike, always after the
    		// message is queued.
    		activity.loading = false;
        }
		
	}

}
