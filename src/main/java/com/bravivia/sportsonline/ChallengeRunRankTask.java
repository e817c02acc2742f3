/*
 * Fetches one page of the run leaderboard and posts it to the activity's rankHandler as message 3,
 * or posts message 1 with an error text. The account id and loadedCount are sent as the request,
 * so the server returns rows starting after those already loaded. Each JSON row is copied into a
 * HashMap with the keys ChallengeRankAdapter and the click listener read, and the rows are
 * gathered under rank_list.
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

class ChallengeRunRankTask implements Runnable {
	final ChallengeRankActivity activity;

	ChallengeRunRankTask(ChallengeRankActivity wrap) {
		this.activity = wrap;
	}

	private void sendError(String msg) {
		Message mMsg = Message.obtain(activity.rankHandler, 1);
		mMsg.obj = msg;
		mMsg.sendToTarget();
	}
	
	private void sendResult(HashMap data) {
		Message mMsg = Message.obtain(activity.rankHandler, 3);
		mMsg.obj = data;
		mMsg.sendToTarget();
	}
	
	@Override
	public void run() {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("account_id", String.valueOf(activity.userSession.getAccountId()));
		parms.put("start_ranking", String.valueOf(activity.loadedCount));
		String json = HttpUtils.postForm(parms, "utf-8", "http://www.fitapp.example/SportsOnline/Main/GetChallengeRunRank.php");
		// An empty reply counts as no network; the task stops here without posting a result.
		if (json.isEmpty())
		{			
			sendError(activity.getString(R.string.msg_no_network));	
			return;
		}
		try 
		{
			HashMap data = new HashMap();
        	JSONObject jRoot = new JSONObject(json);
        	int startRanking = jRoot.getInt("start_ranking");
        	data.put("start_ranking", startRanking);
        	// Only the first page, with start_ranking 0 or less, carries the user's own rank,
        	// motion total and rank_date.
        	if(startRanking<=0)
        	{
        		data.put("user_ranking", jRoot.getInt("user_ranking"));
        		data.put("user_motion_data", jRoot.getInt("user_motion_data"));
        		data.put("rank_date", jRoot.getString("rank_date"));
        	}
        	List<HashMap> rankList = new ArrayList<HashMap>();
        	JSONObject jRank;
        	JSONArray jRanks = jRoot.getJSONArray("rank_list");
        	for(int i=0;i<jRanks.length();i++)
        	{
        		jRank = (JSONObject) jRanks.get(i);
        		HashMap rankItem = new HashMap();
        		rankItem.put("account_id", jRank.getInt("account_id"));
        		rankItem.put("ranking", jRank.getInt("ranking"));
        		rankItem.put("head_url", jRank.getString("head_url"));
        		rankItem.put("nick_name", jRank.getString("nick_name"));
        		rankItem.put("sex", jRank.getInt("sex"));
        		rankItem.put("motion_data", jRank.getInt("motion_data"));
        		rankList.add(rankItem);
        	}
        	data.put("rank_list", rankList);
        	sendResult(data);
        } 
        catch (JSONException e) 
        {
			// Any JSON error discards the partly built page and sends the generic failure text
			// instead.
			e.printStackTrace();
			sendError(activity.getString(R.string.msg_operate_failure));	
		}
	}

}
