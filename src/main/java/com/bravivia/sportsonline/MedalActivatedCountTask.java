/*
 * Posts the account id as a form and reads medal_list from the JSON reply. Each entry becomes a
 * one-entry map from medal id to activated count, and these maps are collected in a list passed to
 * the activity's sendListMessage. Each medal's times value goes directly into the activity's
 * medalTimes map. A null or empty reply sends the network-failure text as message 3. A malformed
 * reply is printed, and any entries read before the failure stay in medalTimes.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches how many users earned each medal, and how many times this user did, and posts the counts as what 0.
 */
class MedalActivatedCountTask implements Runnable {

	@Override
	public void run() {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("account_id", accountId + "");
		
		String response = HttpUtils.postForm(values, "utf-8", "http://www.sports-service.example/SportsOnline/Main/GetMedalActivatedCount.php");
		
		if(response != null && !response.isEmpty()){
			try {
				JSONObject json = new JSONObject(response);
				
				JSONArray medalActivatedCount = json.getJSONArray("medal_list");
				ArrayList<HashMap<Integer, Integer>> list = new ArrayList<HashMap<Integer, Integer>>();
				
				int count = medalActivatedCount.length();
				// An empty medal_list sends no message, so the activity keeps whatever activation
				// list it already had.
				if(count > 0){
					for(int n=0; n<count; n++){
						JSONObject item = (JSONObject) medalActivatedCount.get(n);
						
						HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
						
						map.put(item.getInt("medal_id"), item.getInt("activated_count"));
						// medalTimes is written here on the task's thread rather than carried by
						// the message, so it is filled before message 0 is handled.
						activity.medalTimes.put(item.getInt("medal_id"), item.getInt("times"));
						
						list.add(map);
					}
					
					activity.sendListMessage(0, list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			activity.sendStringMessage(3, 
					activity.getString(R.string.network_false));
		}
	}
	
	
	final MedalActivity activity;
	
	private int accountId;
	
	public MedalActivatedCountTask(MedalActivity activity, int accountId){
		this.activity = activity;
		this.accountId = accountId;
	}
}
