/*
 * Loads the next page of likes for one post and hands it to the praiseLoader handler of
 * AllPraiseActivity. run sends the like_id of the last entry already in activity.praiseList as a
 * cursor, or "0" when that list is empty, together with activity.postId. A reply for the same post
 * is parsed into maps and posted as message 2. An empty or null reply posts message 1 with a
 * network-error string, and a parse failure posts message 1 with a server-error string.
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

class PraiseListThread extends Thread {

	final AllPraiseActivity activity;

	PraiseListThread(AllPraiseActivity allpraiseactivity) {
		activity = allpraiseactivity;
	}

	private void sendErrorMessage(String s) {
		Message msg = Message.obtain(activity.praiseLoader,1);
		msg.obj = s;
		msg.sendToTarget();
	}

	private void sendLikeList(ArrayList arraylist) {
		Message msg = Message.obtain(activity.praiseLoader,2);
		msg.obj = arraylist;
		msg.sendToTarget();
	}

	public void run() {
		Map map = new HashMap();
		if(activity.praiseList.size() > 0){
			// Entries in praiseList must be HashMaps that hold like_id as a String, or this cast
			// fails.
			map.put("last_like_id", (String)((HashMap)activity.praiseList.get(activity.praiseList.size()-1)).get("like_id"));
		}else{
			map.put("last_like_id", "0");
		}
		map.put("post_id", activity.postId);
		String returnValue = HttpUtils.postForm(map, "utf-8","http://www.motionserver.example/SportsOnline/Main/GetCirclePostLikeList.php");
		if(returnValue!=null && !returnValue.isEmpty()){
			try{
				JSONObject jsonobject = new JSONObject(returnValue);
				// A reply for a different post is dropped without any message, so the loader gets
				// neither data nor an error.
				if(jsonobject.getString("post_id").equals(activity.postId)){
					// A fresh list, so only this page is handed over; an empty like_list still
					// posts message 2 with an empty list.
					ArrayList praiseList = new ArrayList();
					praiseList.clear();
					JSONArray jsonarray = jsonobject.getJSONArray("like_list");
					for(int i=0;i<jsonarray.length();i++){
						JSONObject jsonobject1 = (JSONObject)jsonarray.get(i);
						HashMap map1 = new HashMap();
						map1.put("like_id", jsonobject1.getString("like_id"));
						map1.put("account_id", jsonobject1.getString("account_id"));
						map1.put("user_name", jsonobject1.getString("user_name"));
						map1.put("head_url", jsonobject1.getString("head_url"));
						map1.put("signature", jsonobject1.getString("signature"));
						praiseList.add(map1);						
					}
					sendLikeList(praiseList);
				}				
			}catch(JSONException e){
				e.printStackTrace();
				sendErrorMessage(activity.getString(R.string.SERVER_ACCESS_ERROR));
			}
		}else{
			sendErrorMessage(activity.getString(R.string.NETWORK_ERROR));
		}
	}
}
