/*
 * Loads the detail of one PK challenge and posts it to the hall's refreshHandler as message 5, or
 * as message 1 with an error text. A reply with status 0 is copied into a HashMap of challenge
 * fields plus a pk_user_list of participant maps; any other status forwards the server's msg. The
 * hall's loadingFlag is cleared on every exit, whether the reply was empty, parsed, rejected or
 * malformed.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class PkDetailLoader implements Runnable {
	final ChallengeHallActivity hall;
	/**
	 * Id of the challenge to fetch, sent as challenge_id and fixed at construction.
	 */
	private int challengeId = 0;
	public PkDetailLoader(ChallengeHallActivity wrap, int challengeId) {
		hall = wrap;
		this.challengeId = challengeId;
	}

	private void sendError(String msg) {
		Message mMsg = Message.obtain(hall.refreshHandler, 1);
		mMsg.obj = msg;
		mMsg.sendToTarget();
	}

	private void sendResult(HashMap data) {
		Message mMsg = Message.obtain(hall.refreshHandler, 5);
		mMsg.obj = data;
		mMsg.sendToTarget();
	}
	
	@Override
	public void run() {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("account_id", String.valueOf(hall.lastChallengeVersion));
		parms.put("challenge_id", String.valueOf(challengeId));
		String json = HttpUtils.postForm(parms, "utf-8", "http://www.fitapp.example/SportsOnline/Main/GetPKDetail.php");
		if (json.isEmpty())
		{			
			sendError(hall.getString(R.string.msg_no_network));	
			// The early return skips the reset at the end, so loadingFlag is cleared here as well.
			hall.loadingFlag = false;
			return;
		}
		try 
		{
        	JSONObject jRoot = new JSONObject(json);
        	int status = jRoot.getInt("status");
        	
        	if(status == 0)
        	{
        		HashMap mDetail = new HashMap();
        		mDetail.put("challenge_id", jRoot.getInt("challenge_id"));
        		mDetail.put("challenge_name", jRoot.getString("challenge_name"));
        		// The win, loss and count fields are stored under names prefixed with lp_, so
        		// readers of this map must use those keys, for example lp_pk_win_count rather than
        		// pk_win_count.
        		mDetail.put("lp_pk_win_count", jRoot.getInt("pk_win_count"));
        		mDetail.put("lp_pk_loss_count", jRoot.getInt("pk_loss_count"));
        		mDetail.put("lp_max_pk_count", jRoot.getInt("max_pk_count"));
        		mDetail.put("lp_cur_pk_count", jRoot.getInt("cur_pk_count"));
        		mDetail.put("challenge_cycle_type", jRoot.getInt("challenge_cycle_type"));
        		mDetail.put("match_start_time", jRoot.getString("match_start_time"));
        		mDetail.put("match_stop_time", jRoot.getString("match_stop_time"));
        		mDetail.put("reward_explain", jRoot.getString("reward_explain"));
        		mDetail.put("match_explain", jRoot.getString("match_explain"));
        		mDetail.put("pk_count_limit", jRoot.getInt("pk_count_limit"));
        		
        		JSONArray jUsers = jRoot.getJSONArray("pk_user_list");
        		List<HashMap> pkUserList = new ArrayList<HashMap>();
        		int userSize = jUsers.length();
    			// An empty user array still yields an empty pk_user_list, so the key is always
    			// present in a successful result.
    			if(userSize > 0)
    			{
    				HashMap pkItem;
    				JSONObject jItem;
    				for(int i = 0; i < userSize; ++i)
    				{
    					pkItem = new HashMap();
    					jItem = (JSONObject)jUsers.get(i);
    					pkItem.put("account_id", jItem.getInt("account_id"));
    					pkItem.put("head_url", jItem.getString("head_url"));
    					pkItem.put("nick_name", jItem.getString("nick_name"));
    					pkItem.put("sex", jItem.getInt("sex"));
    					pkUserList.add(pkItem);
    				}
    			}
    			mDetail.put("pk_user_list", pkUserList);
    			sendResult(mDetail);
        	}
        	else
       		{
        		String msg = jRoot.getString("msg");
				sendError(msg);
			}
        } 
        catch (JSONException e) 
        {
			e.printStackTrace();
			sendError(hall.getString(R.string.msg_operate_failure));	
		}
		// This line is reached after success, a server-side rejection and a parse failure alike.
		hall.loadingFlag = false;
	}
	
}
