/*
 * Fetches one team's details on a background thread and hands them to the activity as a map. It
 * posts the user's account_id and the group_id, then copies the JSON reply field by field into a
 * HashMap. Results go out through activity.sendMessage. Code 2 carries the map. Code 5 carries
 * conn_error when the reply is empty or names group 0. Code 3 carries data_parse_failure when any
 * field is missing or of the wrong type.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看名人战队信息线程类
 */
class FetchGroupDetailTask implements Runnable {
	
	final FamousTeamActivity activity;
	
	/**
	 * The team to look up, sent as group_id.
	 */
	int groupId;///名人战队编号
	
	public FetchGroupDetailTask(FamousTeamActivity activity, int groupId ) {
		
		this.activity = activity;
		this.groupId = groupId;
	}

	
	public void run() {
		// 创建用户管理类对象
		UserDataPreferences accountManager = new UserDataPreferences(activity);
		// 组建POST请求参数
		String accountId = String.valueOf(accountManager.getAccountId());
		String gId = String.valueOf( groupId );
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account_id", accountId);
		params.put("group_id", gId);
		// 发送POST请求
		String serverUrl = "http://www.server.example/SportsOnline/Main/GetCelebrityGroupDetail.php";
		String charset = "utf-8";
		// postForm returns the reply text directly, so run waits here. A null or empty result is
		// reported as a connection error.
		String responseText = HttpUtils.postForm(params, charset, serverUrl);
		// 处理服务器响应结果
		if (responseText != null && !responseText.isEmpty()) {
			try {
				JSONObject jsonObj = new JSONObject(responseText);
				// This local groupId shadows the field. A reply group_id of 0 counts as a failed
				// lookup and is sent as code 5, not 3.
				int groupId = jsonObj.getInt("group_id");
				if (groupId == 0) {
					activity.sendMessage(5, activity.getString(R.string.conn_error));
				} else {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("group_id", jsonObj.getInt("group_id"));
					item.put("group_name", jsonObj.getString("group_name"));
					item.put("group_type", jsonObj.getInt("group_type"));
					item.put("icon_url", jsonObj.getString("icon_url"));
					// The value of group_synopsis is stored under the key group_synposis, so
					// readers of the map must use that spelling.
					item.put("group_synposis", jsonObj.getString("group_synopsis"));
					item.put("join_authentication_state", jsonObj.getInt("join_authentication_state"));
					item.put("country_walk_ranking", jsonObj.getInt("country_walk_ranking"));
					item.put("country_run_ranking", jsonObj.getInt("country_run_ranking"));
					item.put("country_ride_ranking", jsonObj.getInt("country_ride_ranking"));
					item.put("member_count", jsonObj.getInt("member_count"));
					item.put("max_member_count", jsonObj.getInt("max_member_count"));
					item.put("province_id", jsonObj.getInt("province_id"));
					item.put("city_id", jsonObj.getInt("city_id"));
					item.put("group_notice", jsonObj.getString("group_notice"));
					// The three totals are read as long, so they sit in the map as Long while the
					// other counts are Integer.
					item.put("total_walk_step", jsonObj.getLong("total_walk_step"));
					item.put("total_run_distance", jsonObj.getLong("total_run_distance"));
					item.put("total_ride_distance", jsonObj.getLong("total_ride_distance"));
					//是否已加入该俱乐部
					item.put("join_state", jsonObj.getBoolean("join_state"));
					//我在该部队中的地位
					item.put("group_position", jsonObj.getInt("group_position"));
					item.put("join_request_already", jsonObj.getBoolean("join_request_already"));
					// activity.flag is written here, before code 2 is sent. FamousTeamHandler
					// reads it on that message to choose the join button text.
					activity.flag = jsonObj.getBoolean("join_request_already");
					item.put("punch_in_count", jsonObj.getInt("punch_in_count"));
					// Each champion id is always stored. Name, head URL, sex and score are added
					// only when the id is non-zero, so a walk_champion_account_id of 0 leaves no
					// walk_champion_nick_name key. The same holds for run and ride.
					item.put("walk_champion_account_id", jsonObj.getInt("walk_champion_account_id"));
					if (jsonObj.getInt("walk_champion_account_id") != 0) {
						item.put("walk_champion_nick_name", jsonObj.getString("walk_champion_nick_name"));
						item.put("walk_champion_head_url", jsonObj.getString("walk_champion_head_url"));
						item.put("walk_champion_sex", jsonObj.getInt("walk_champion_sex"));
						item.put("walk_champion_walk_step", jsonObj.getInt("walk_champion_walk_step"));
					}
					item.put("run_champion_account_id", jsonObj.getInt("run_champion_account_id"));
					if (jsonObj.getInt("run_champion_account_id") != 0) {
						item.put("run_champion_nick_name", jsonObj.getString("run_champion_nick_name"));
						item.put("run_champion_head_url", jsonObj.getString("run_champion_head_url"));
						item.put("run_champion_sex", jsonObj.getInt("run_champion_sex"));
						item.put("run_champion_run_distance", jsonObj.getInt("run_champion_run_distance"));
					}
					item.put("ride_champion_account_id", jsonObj.getInt("ride_champion_account_id"));
					if (jsonObj.getInt("ride_champion_account_id") != 0) {
						item.put("ride_champion_nick_name", jsonObj.getString("ride_champion_nick_name"));
						item.put("ride_champion_head_url", jsonObj.getString("ride_champion_head_url"));
						item.put("ride_champion_sex", jsonObj.getInt("ride_champion_sex"));
						item.put("ride_champion_ride_distance", jsonObj.getInt("ride_champion_ride_distance"));
					}
					
					//组建最新动态列表对象
					JSONArray jsonArray = jsonObj.getJSONArray("motion_record_list");
					int count = jsonArray.length();
					ArrayList<HashMap<String, Object>> motionRecordList = new ArrayList<HashMap<String, Object>>();
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							// Each record gets the same eight keys as in FetchMotionRecordsTask.
							JSONObject obj = (JSONObject) jsonArray.get(i);
							HashMap<String, Object> record = new HashMap<String, Object>();
							record.put("record_id", obj.getInt("record_id"));
							record.put("account_id", obj.getInt("account_id"));
							record.put("nick_name", obj.getString("nick_name"));
							record.put("sex", obj.getInt("sex"));
							record.put("head_url", obj.getString("head_url"));
							record.put("motion_type", obj.getInt("motion_type"));
							record.put("motion_distance", obj.getInt("motion_distance"));
							record.put("motion_time", obj.getString("motion_time"));
							motionRecordList.add(record);
						}
					}
					item.put("motion_record_list", motionRecordList);
					// The map is sent only after every field has parsed, so a partly filled map
					// never leaves this thread.
					activity.sendMessage(2, item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The stack trace is printed and the user gets the parse-failure text.
				activity.sendMessage(3, activity.getString(R.string.data_parse_failure));
			}
		} else {
			activity.sendMessage(5, activity.getString(R.string.conn_error));
		}
	}

}
