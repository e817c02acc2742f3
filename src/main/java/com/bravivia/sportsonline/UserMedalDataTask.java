/*
 * Posts the account id as a form and reads medal_list from the JSON reply into maps with the keys
 * medal_id, medal_motion_duration and activated_count. The resulting list goes to the activity's
 * sendMedalList. A null or empty reply sends the network-failure text as message 3, which the
 * medal handler shows as a toast. A malformed reply is only printed and sends nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserMedalDataTask implements Runnable {

	@Override
	public void run() {
		HashMap<String, String> values = new HashMap<String, String>();
    	
		values.put("account_id", accountId+"");
		
		String response = HttpUtils.postForm(values, "utf-8", "http://www.sports-service.example/SportsOnline/Main/GetUserMedalData.php");
		
		if(response != null && !response.isEmpty()){
			JSONObject json;
			
			try {
				json = new JSONObject(response);
				
		    	JSONArray medals = json.getJSONArray("medal_list");
		    	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		    	
		    	int count = medals.length();
		    	if(count > 0){
		    		for(int n=0; n<count; n++){
		    			JSONObject item = medals.getJSONObject(n);
		    			
		    			HashMap<String, Object> map = new HashMap<String, Object>();
		    			map.put("medal_id", item.getInt("medal_id"));
		    			map.put("medal_motion_duration", item.getInt("medal_motion_duration"));
		    			map.put("activated_count", item.getInt("activated_count"));
		    			
		    			list.add(map);
		    		}
		    	}
				
				// An empty medal_list still sends a list, just an empty one, whereas the
				// activated-count task sends nothing in that case.
				activity.sendMedalList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return;
		}else{
			activity.sendStringMessage(3, activity.getString(R.string.network_false));
			
			return;
		}
	}
	
	
	final MedalActivity activity;
	
	int accountId;
	
	public UserMedalDataTask(MedalActivity activity, int accountId){
		this.activity = activity;
		this.accountId = accountId;
	}
}
