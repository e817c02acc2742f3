/*
 * Polls the server for changes to the current user's group list and passes them to the activity's
 * handler. run posts the user id, parses two arrays from the JSON reply and turns each entry into
 * a HashMap of string fields. New members go out as message 11, which SportHandler hands to
 * addGroupMembers, and changed members go out as message 12, which it hands to updateGroupMembers.
 * Nothing is sent when the user id is 0, the reply is empty or an array is empty. A JSON failure
 * posts message 2, which SportHandler shows as a toast.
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

class BeconvoyUpdateTask implements Runnable {

	final SportActivity activity;

	BeconvoyUpdateTask(SportActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Message 2 carries display text in obj; SportHandler calls obj.toString() to show it as a
	 * toast, so s must not be null.
	 */
	private void sendErrorMessage(String s) {
		Message msg = Message.obtain(activity.handler,2);
		msg.obj = s;
		msg.sendToTarget();
	}

	/**
	 * Message 11 hands the list of full member records to the activity on the handler's thread.
	 */
	private void sendNewBeconvoyList(ArrayList arraylist) {
		Message msg = Message.obtain(activity.handler,11);
		msg.obj = arraylist;
		msg.sendToTarget();
	}

	/**
	 * Message 12 carries only the status and position fields parsed from update_beconvoy_list.
	 */
	private void sendUpdateBeconvoyList(ArrayList arraylist) {
		Message msg = Message.obtain(activity.handler,12);
		msg.obj = arraylist;
		msg.sendToTarget();
	}

	public void run() {
		// A user id of 0 means no account is known, so the task does nothing and posts no message
		// at all.
		if(activity.userId != 0){
			Map map = new HashMap();
			map.put("account_id", String.valueOf(activity.userId));
			String s = HttpUtils.postForm(map, "utf-8", "http://www.motionserver.example/SportsOnline/Main/GetBeconvoyUpdateData.php");
			if(!s.isEmpty()){
				try{
					JSONObject jsonobject = new JSONObject(s);
					// getJSONArray throws if the key is missing, which jumps to the catch and
					// skips the update list as well.
					JSONArray jsonarray = jsonobject.getJSONArray("new_beconvoy_list");
					int i = jsonarray.length();
					if(i > 0){
						ArrayList newList = new ArrayList();
						for(int j=0;j<i;j++){
							JSONObject jsonobject1 = (JSONObject)jsonarray.get(j);
							HashMap map1 = new HashMap();
							map1.put("account_id", jsonobject1.getString("account_id"));
							map1.put("nick_name", jsonobject1.getString("nick_name"));
							map1.put("head_url", jsonobject1.getString("head_url"));
							map1.put("phone_number", jsonobject1.getString("phone_number"));
							map1.put("have_end_point", jsonobject1.getString("have_end_point"));
							map1.put("end_address", jsonobject1.getString("end_address"));
							map1.put("end_lat", jsonobject1.getString("end_lat"));
							map1.put("end_lng", jsonobject1.getString("end_lng"));
							map1.put("motion_status", jsonobject1.getString("motion_status"));
							map1.put("motion_type", jsonobject1.getString("motion_type"));
							map1.put("cur_lat", jsonobject1.getString("cur_lat"));
							map1.put("cur_lng", jsonobject1.getString("cur_lng"));
							map1.put("cur_bearing", jsonobject1.getString("cur_bearing"));
							map1.put("safe_status", jsonobject1.getString("safe_status"));
							newList.add(map1);
						}
						sendNewBeconvoyList(newList);
					}

					// This array is parsed only after the new list was sent, so a failure here
					// still leaves message 11 delivered before the error toast.
					JSONArray jsonarray1 = jsonobject.getJSONArray("update_beconvoy_list");
					int k = jsonarray1.length();
					if(k > 0){
						ArrayList updateList = new ArrayList();	
						for(int l=0;l<k;l++){
							JSONObject jsonobject2 = (JSONObject)jsonarray1.get(l);
							HashMap map2 = new HashMap();
							map2.put("account_id", jsonobject2.getString("account_id"));
							map2.put("motion_status", jsonobject2.getString("motion_status"));
							map2.put("cur_lat", jsonobject2.getString("cur_lat"));
							map2.put("cur_lng", jsonobject2.getString("cur_lng"));
							map2.put("cur_bearing", jsonobject2.getString("cur_bearing"));
							map2.put("safe_status", jsonobject2.getString("safe_status"));
							updateList.add(map2);
						}
						sendUpdateBeconvoyList(updateList);
					}
				}catch(JSONException e){
					e.printStackTrace();
					sendErrorMessage(activity.getString(R.string.SERVER_ACCESS_ERROR));
				}
			}
		}
	}
}
