/*
 * Loads one user's profile, favourite sports, album and medals in a single request and hands them
 * to the activity. Profile fields go straight into the activity's userInfo map and favoriteTypeIds
 * list from this background thread. The album list is posted as code 2 and the medal ids as code
 * 11. Profile, favourites and album are taken only when the reply's account_id equals
 * activity.accountId, but medals are posted for every parsed reply. A parse failure posts the JSON
 * error text as code 1, and a missing reply posts the server error text.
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

/**
 * 获取用户信息、相册以及勋章列表
 */
class LoadUserDataThread extends Thread {
	final UserHomePageActivity activity;

	
	LoadUserDataThread(UserHomePageActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Posts any list as obj under the given code.
	 */
	private void sendListMessage(int messageCode, ArrayList<?> objArray) {
		Message msgMessage = Message.obtain(activity.handler, messageCode);
		msgMessage.obj = objArray;
		msgMessage.sendToTarget();
	}
	
	
	private void sendMessage(String message) {
		Message msg = Message.obtain(activity.handler, 1);
		msg.obj = message;
		msg.sendToTarget();
	}
	
	
	/**
	 * Same as sendListMessage with code 2.
	 */
	private void sendAlbumList(ArrayList<?> albumList) {
		Message msgAlbumList = Message.obtain(activity.handler, 2);
		msgAlbumList.obj = albumList;
		msgAlbumList.sendToTarget();
	}

	
	public void run() {
		Map<String, String> args= new HashMap<String, String>();
		args.put("req_account_id", String.valueOf(activity.userSession.getAccountId()));
		args.put("account_id", String.valueOf(activity.accountId));
		// viewType 1 adds viewParam as circle_id; any other viewType sends only the two account
		// ids.
		if (activity.viewType == 1) {
			args.put("circle_id", String.valueOf(activity.viewParam));
		}
		
		String jsonTxt = HttpUtils.postForm(args, "utf-8", "http://www.appserver.example/SportsOnline/Main/GetUserData.php");
		if (jsonTxt != null && ! jsonTxt.isEmpty()) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(jsonTxt);
				// The clear below runs only after this match, so a reply for another account
				// leaves userInfo unchanged.
				if (jo.getInt("account_id") == activity.accountId) {
					// Clearing removes keys set by an earlier load, such as group_name when the
					// new user has no group.
					activity.userInfo.clear();
					activity.userInfo.put("account_id", jo.getString("account_id"));
			    	activity.userInfo.put("nick_name", jo.getString("nick_name"));
			    	activity.userInfo.put("head_url", jo.getString("head_url"));
			    	activity.userInfo.put("sex", jo.getString("sex"));
			    	activity.userInfo.put("birthday", jo.getString("birthday"));
			    	activity.userInfo.put("height",jo.getString("height"));
			    	activity.userInfo.put("weight",jo.getString("weight"));
			    	activity.userInfo.put("birth_province", jo.getString("birth_province"));
			    	activity.userInfo.put("birth_city", jo.getString("birth_city"));
			    	activity.userInfo.put("motion_days", jo.getString("motion_days"));
			    	activity.userInfo.put("signature", jo.getString("signature"));
			    	activity.userInfo.put("follow_status", jo.getString("follow_status"));
			    	activity.userInfo.put("follow_count", jo.getString("follow_count"));
			    	activity.userInfo.put("fans_count", jo.getString("fans_count"));

			    	activity.userInfo.put("circle_id", jo.getString("circle_id"));				       	
			    	activity.userInfo.put("circle_concern_status", jo.getString("circle_concern_status"));		
			    	activity.userInfo.put("circle_position", jo.getString("circle_position"));
			    	activity.userInfo.put("circle_ban_status", jo.getString("circle_ban_status"));
			    	
			    	activity.userInfo.put("group_id", jo.getString("group_id"));
			    	activity.userInfo.put("group_position", jo.getString("group_position"));
			    	// These totals are read as ints and stored back as decimal strings, so 12000
			    	// becomes "12000". A non-numeric value throws and ends the load.
			    	activity.userInfo.put("total_walk_step", String.valueOf(jo.getInt("total_walk_step")));
			    	activity.userInfo.put("total_run_distance", String.valueOf(jo.getInt("total_run_distance")));
			    	activity.userInfo.put("total_ride_distance", String.valueOf(jo.getInt("total_ride_distance")));
			    	
			    	// group_name is read only for a positive group_id, so with group_id 0 the key
			    	// is absent after the clear above.
			    	if (jo.getInt("group_id") > 0) {
			    		activity.userInfo.put("group_name", jo.getString("group_name"));
			    	}
			    	
			    	JSONArray favoriteJA = jo.getJSONArray("favorite_sport_list");
			    	// Rebuilt in reply order, and duplicate ids in the reply are kept.
			    	activity.favoriteTypeIds.clear();
					for (int i=0; i<favoriteJA.length(); i++) {
						// Each entry has to be an object holding an integer sport_id.
						JSONObject favoriteJO = (JSONObject) favoriteJA.get(i);
						activity.favoriteTypeIds.add(favoriteJO.getInt("sport_id"));
					}
			    	
				    //读取用户相册
				    ArrayList<Map<String, String>> albumList = new ArrayList<Map<String, String>>();
					JSONArray albumJA = jo.getJSONArray("album_list");
					for (int i=0; i<albumJA.length(); i++) {
						JSONObject albumJO = (JSONObject) albumJA.get(i);
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("dynamic_id", albumJO.getString("dynamic_id"));
						obj.put("picture_url", albumJO.getString("picture_url"));
						albumList.add(obj);
					}
					// Posted only on an account match; an empty album array still posts an empty
					// list.
					sendAlbumList(albumList);
					
				}

				//获取用户的勋章列表
				JSONArray ja = jo.getJSONArray("medal_list");
				ArrayList<Integer> dataList = new ArrayList<Integer>();
				int count = ja.length();
				if (count > 0) {
					for (int i=0; i<count; i++) {
						JSONObject object = (JSONObject) ja.get(i);
						dataList.add(object.getInt("medal_id"));
					}
				}
				// An empty medal array posts an empty list under code 11.
				sendListMessage(11, dataList);
				
			}
			catch (JSONException e) {
				e.printStackTrace();
				sendMessage(activity.getString(R.string.json_parse_error));
			}
		} else {
			sendMessage(activity.getString(R.string.server_error));
		}
	}

}
