/*
 * Fetches profile data for a set of nearby accounts and passes it to the activity. setAccountIds
 * must be called before run. run posts the ids, turns each user_list entry into a map of
 * account_id, head_url and sex, and sends the list as message 14, which SportHandler hands to
 * addNearbyUserInfo. activity.uploadBusy is cleared on every exit path.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class NearbyStaticTask implements Runnable {

	final SportActivity activity;
	/**
	 * Sent to the server unchanged as account_ids; a null or empty value makes run return at once.
	 */
	private String accountIds;

	NearbyStaticTask(SportActivity mainactivity) {
		activity = mainactivity;
	}

	private void sendNearbyUsers(ArrayList arraylist) {
		Message msg = Message.obtain(activity.handler,14);
		msg.obj = arraylist;
		msg.sendToTarget();
	}

	private void sendErrorMessage(String s) {
		Message msg = Message.obtain(activity.handler,2);
		msg.obj = s;
		msg.sendToTarget();
	}

	public void setAccountIds(String s) {
		accountIds = s;
	}

	public void run() {
		if(accountIds == null || accountIds.isEmpty()){
			activity.uploadBusy = false;
			return;
		}
		Map map = new HashMap();
		map.put("account_ids", accountIds);
		String s = HttpUtils.postForm(map, "utf-8", "http://www.motionserver.example/SportsOnline/Main/GetMotionNearbyStaticData.php");
		if(s.isEmpty()){
			activity.uploadBusy = false;
			return;
		}

		try{
			JSONObject jsonobject = new JSONObject(s);
			JSONArray jsonarray = jsonobject.getJSONArray("user_list");
			int i = jsonarray.length();
			if(i > 0){
				ArrayList nearbyUserList = new ArrayList();
				for(int j=0;j<i;j++){
					JSONObject jsonobject1 = (JSONObject)jsonarray.get(j);
					HashMap map1 = new HashMap();
					// account_id and sex are stored as Integer values here, unlike the string
					// fields the other tasks store.
					map1.put("account_id", jsonobject1.getInt("account_id"));
					map1.put("head_url", jsonobject1.getString("head_url"));
					map1.put("sex", jsonobject1.getInt("sex"));
					nearbyUserList.add(map1);
				}
				sendNearbyUsers(nearbyUserList);
			}
		}catch(JSONException e){
			e.printStackTrace();
			sendErrorMessage(activity.getString(R.string.SERVER_ACCESS_ERROR));
		}
		// Reached after both success and a caught parse error, so the busy flag is released either
		// way.
		activity.uploadBusy = false;
	}
}
