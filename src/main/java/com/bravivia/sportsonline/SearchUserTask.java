/*
 * Posts a keyword search for activity.userId from a worker thread, turns the user_list JSON into
 * one map per user and hands the result to activity.searchHandler. Message 2 carries the list, or
 * null when the server returns no users. Message 1 carries an error text for a failed request or a
 * reply that cannot be parsed. Nothing is posted when the user id is 0 or the keyword is null or
 * empty.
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

/**
 * 从服务器搜索符合条件的用户
 */
class SearchUserTask implements Runnable {
	
	final SearchFriendActivity activity;
	private String keyword;
	
	public SearchUserTask(SearchFriendActivity activity, String keyWord){
		this.activity = activity;
		this.keyword = keyWord;
	}
	
	private void sendError(String msg){
		Message m = Message.obtain(activity.searchHandler, 1);
		m.obj = msg;
		m.sendToTarget();
	}
	
	/**
	 * When no user matched, the handler receives null rather than an empty list.
	 */
	private void sendUserList(ArrayList<HashMap<String, Object>> userList){
		Message m = Message.obtain(activity.searchHandler, 2);
		m.obj = userList;
		m.sendToTarget();
	}
	
	public void run() {
		if(activity.userId!=0 && keyword!=null && !keyword.isEmpty()){
			Map<String, String> params = new HashMap<String, String>();
			params.put("account_id", String.valueOf(activity.userId));
			params.put("search_keyword", keyword);
			
			String str = HttpUtils.postForm(params,"utf-8","http://www.sportsapp.example/SportsOnline/Main/GetSearchUserList.php");
			if(str.isEmpty()){
				sendError(activity.getString(R.string.check_net));
			}else{
				try{
					JSONObject jsonObject = new JSONObject(str);
					JSONArray userList = jsonObject.getJSONArray("user_list");
					int userNumber = userList.length();
					if(userNumber>0){
						ArrayList<HashMap<String, Object>> jsonUserList = new ArrayList<HashMap<String, Object>>();
						for(int i=0; i<userNumber; i++){
							// A missing field or a wrong type throws JSONException, so one bad
							// entry discards the whole list and json_error is sent instead.
							JSONObject item = (JSONObject)userList.get(i);
							HashMap<String, Object> user = new HashMap<String, Object>();
							int accountId = item.getInt("account_id");
							String nickName = item.getString("nick_name");
							int sex = item.getInt("sex");
							String headURL = item.getString("head_url");
							int provinceId = item.getInt("province_id");
							int cityId = item.getInt("city_id");
							int motionDays = item.getInt("motion_days");
							boolean concernAlready = item.getBoolean("concern_already");

							// The keys match the JSON field names; numbers are stored as Integer
							// and concern_already as Boolean.
							user.put("account_id", accountId);
							user.put("nick_name", nickName);
							user.put("sex", sex);
							user.put("head_url", headURL);
							user.put("province_id", provinceId);
							user.put("city_id", cityId);
							user.put("motion_days", motionDays);
							user.put("concern_already", concernAlready);
							jsonUserList.add(user);
						}
						sendUserList(jsonUserList);
					}else{
						ArrayList<HashMap<String, Object>> jsonUserList = null;
						sendUserList(jsonUserList);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					sendError(activity.getString(R.string.json_error));
				}
			}
		}
	}
}
