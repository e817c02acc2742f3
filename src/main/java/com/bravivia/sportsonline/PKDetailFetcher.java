/*
 * Requests a PK challenge's detail for the signed-in account and posts it as message 5 to the game
 * activity's refreshListener, where ChallengeGameHandler opens the PK screen. The reply's counts
 * are stored under lp_-prefixed keys and its participants as a list of maps. Errors are posted as
 * message 1, and loading is cleared on every path.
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

class PKDetailFetcher implements Runnable{
	final ChallengeGameActivity activity;
	private int challengeId = 0;
	
	public PKDetailFetcher(ChallengeGameActivity activity, int challengeId){
		this.activity = activity;
		this.challengeId = challengeId;
	}
	private void sendError(String errmsg){
		Message msg2 = Message.obtain(activity.refreshListener, 1);
		msg2.obj = errmsg;
		msg2.sendToTarget();
	}
	private void sendDetail(HashMap detail){
		// What 5 selects the PK branch of the handler.
		Message msg2 = Message.obtain(activity.refreshListener, 5);
		msg2.obj = detail;
		msg2.sendToTarget();
	}

	@Override
	public void run() {
		Map params = new HashMap();
        params.put("account_id", String.valueOf(activity.loginStatus));
        params.put("challenge_id", String.valueOf(this.challengeId));
        String err = HttpUtils.postForm(params, "utf-8" ,"http://www.sportsserver.example/SportsOnline/Main/GetPKDetail.php");
        // An empty reply is a connection failure. The flag is reset here since the shared reset
        // below is skipped.
        if(err.isEmpty()){
        	sendError(activity.getString(R.string.error_connect));
        	activity.loading = false;
        } else {
        	try {
    			JSONObject json = new JSONObject(err);
    			if(json.getInt("status") == 0){
    				int usercount = 0;
    				HashMap detail = new HashMap();
    				detail.put("challenge_id", json.getInt("challenge_id"));
    				detail.put("challenge_name", json.getString("challenge_name"));
    				// pk_win_count, pk_loss_count, max_pk_count and cur_pk_count get an lp_
    				// prefix, the form the handler reads. challenge_name keeps its own key here,
    				// unlike in the other detail fetchers.
    				detail.put("lp_pk_win_count", json.getInt("pk_win_count"));
    				detail.put("lp_pk_loss_count", json.getInt("pk_loss_count"));
    				detail.put("lp_max_pk_count", json.getInt("max_pk_count"));
    				detail.put("lp_cur_pk_count", json.getInt("cur_pk_count"));
    				detail.put("challenge_cycle_type", json.getInt("challenge_cycle_type"));
    				detail.put("match_start_time", json.getString("match_start_time"));
    				detail.put("match_stop_time", json.getString("match_stop_time"));
    				detail.put("reward_explain", json.getString("reward_explain"));
    				detail.put("match_explain", json.getString("match_explain"));
    				detail.put("pk_count_limit", json.getInt("pk_count_limit"));
    				// Each participant keeps account_id, head_url, nick_name and sex under the
    				// server's own names; an empty array yields an empty list.
    				JSONArray urlList = json.getJSONArray("pk_user_list");
    				ArrayList<HashMap> users = new ArrayList<HashMap>();
    				usercount = urlList.length();
    				if(usercount > 0){
    					for(int i = 0; i < usercount; ++i){
    						HashMap userMap = new HashMap();
    						JSONObject item = (JSONObject)urlList.get(i);
    						userMap.put("account_id", item.getInt("account_id"));
    						userMap.put("head_url", item.getString("head_url"));
    						userMap.put("nick_name", item.getString("nick_name"));
    						userMap.put("sex", item.getInt("sex"));
    						users.add(userMap);
    					}
    				}
    				detail.put("pk_user_list", users);
    				// 发送消息
    				sendDetail(detail);
    			} else {
    				sendError(json.getString("msg"));
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    			sendError(activity.getString(R.string.error_receivemessage));
    		}
    		// Runs for success, a server refusal and a parse failure alike.
    		activity.loading = false;
        }
		
	}

}
