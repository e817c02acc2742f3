/*
 * Asks the server to add the signed-in account to a group and reports the outcome to the activity.
 * On status 0, the group details returned replace teamInfo's contents, and message 8 carries the
 * server text and the group id. Status 1 sends message 9 with the same arguments. Any other
 * status, or unreadable JSON, sends message 10 with a text.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class JoinGroupTask implements Runnable {
	final AddUserActivity activity;
	private int groupId = 0;
	
	public JoinGroupTask(AddUserActivity activity, int groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}
	@Override
	public void run() {
		activity.autoRefresh = false;
		String accountId = String.valueOf(activity.userSession.getAccountId());
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("account_id", accountId);
		urlParams.put("group_id", String.valueOf(groupId));
		String resultjson = HttpUtils.postForm(
				urlParams, "utf-8",
				"http://www.sports-server.example/SportsOnline/Main/RequestJoinCelebrityGroup.php");
		if (null != resultjson && !resultjson.isEmpty()) {
			try {
				JSONObject result = new JSONObject(resultjson);
				if (result.getInt("status") == 0) {
					// Old team data is cleared first and then replaced by the map built from this
					// response.
					activity.teamInfo.clear();
					// Any missing key throws JSONException and leads to message 10; if that
					// happens while this map is being built, teamInfo stays cleared.
					HashMap<String, Object> g = new HashMap<String, Object>();
					g.put("group_id", result.getInt("group_id"));
					g.put("audit_state", result.getInt("audit_state"));
					g.put("group_name", result.getString("group_name"));
					g.put("group_type", result.getInt("group_type"));
					g.put("group_position", result.getInt("group_position"));
					g.put("group_synopsis", result.getString("group_synopsis"));
					// The server's icon_url is stored under group_icon_url.
					g.put("group_icon_url", result.getString("icon_url"));
					g.put("group_notice", result.getString("group_notice"));
					g.put("province_id", result.getInt("province_id"));
					g.put("city_id", result.getInt("city_id"));
					// The totals are read as long, and the other numbers as int.
					g.put("total_walk_step", result.getLong("total_walk_step"));
					g.put("total_run_distance",result.getLong("total_run_distance"));
					g.put("total_ride_distance",result.getLong("total_ride_distance"));
					g.put("member_count", result.getInt("member_count"));
					g.put("max_member_count", result.getInt("max_member_count"));
					g.put("join_authentication_state", result.getInt("join_authentication_state"));
					g.put("country_walk_ranking", result.getInt("country_walk_ranking"));
					g.put("country_run_ranking", result.getInt("country_run_ranking"));
					g.put("country_ride_ranking", result.getInt("country_ride_ranking"));
					activity.teamInfo.saveMap(g);
					activity.sendMessageWithArg(8, result.getString("msg"), result.getInt("group_id"));
				} else if(result.getInt("status") == 1) {
					activity.sendMessageWithArg(9, result.getString("msg"), result.getInt("group_id"));
				} else {
					activity.sendStringMessage(10, result.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.sendStringMessage(10, activity.getString(R.string.json_error));
			}
		}
	}
}
