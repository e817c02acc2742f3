/*
 * Asks the server to join a team, then reports the outcome to FamousTeamSearchActivity through its
 * sendMessage. On success the returned team record replaces whatever the activity's settings store
 * held. Message codes: 3 joined, 4 status 1, 5 other statuses, 8 no response.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FamousTeamJoinRequestTask implements Runnable
{
	final FamousTeamSearchActivity activity;
	private int groupId = 0;

	public FamousTeamJoinRequestTask(FamousTeamSearchActivity activity, int groupId)
	{
		this.activity = activity;
		this.groupId = groupId;
	}

	public void run()
	{
		// Cleared before the request, so activity code that checks this flag sees the join as in
		// progress.
		this.activity.initialized = false;
		
		String accountId = String.valueOf(this.activity.pageHelper.getAccountId());
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("account_id", accountId);
		params.put("group_id", String.valueOf(this.groupId));
		
		// The account id comes from the activity's pageHelper and the group id from the
		// constructor.
		String response = HttpUtils.postForm(params, "utf-8", "http://www.teamserver.example/SportsOnline/Main/RequestJoinCelebrityGroup.php");

		// A null or empty reply sends message 8 with the network error text.
		if((response != null) && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);
				
				int status = jsonObject.getInt("status");
				
				if(status == 0)
				{
					// Settings are cleared before the fields are read. A missing field then
					// throws, leaving settings empty and sending no message.
					this.activity.settings.clear();
	        		HashMap<String, Object> item = new HashMap<String, Object>();
					
					item.put("group_id", jsonObject.getInt("group_id"));
					item.put("audit_state", jsonObject.getInt("audit_state"));
					item.put("group_name", jsonObject.getString("group_name"));
					item.put("group_type", jsonObject.getInt("group_type"));
					item.put("group_position", jsonObject.getInt("group_position"));
					item.put("group_synopsis", jsonObject.getString("group_synopsis"));
					// The server's "icon_url" is stored under "group_icon_url"; the three totals
					// are read as long and the rest of the numbers as int.
					item.put("group_icon_url", jsonObject.getString("icon_url"));
					item.put("group_notice", jsonObject.getString("group_notice"));
					item.put("province_id", jsonObject.getInt("province_id"));
					item.put("city_id", jsonObject.getInt("city_id"));
					item.put("total_walk_step", jsonObject.getLong("total_walk_step"));
					item.put("total_run_distance", jsonObject.getLong("total_run_distance"));
					item.put("total_ride_distance", jsonObject.getLong("total_ride_distance"));
					item.put("member_count", jsonObject.getInt("member_count"));
					item.put("max_member_count", jsonObject.getInt("max_member_count"));
					item.put("join_authentication_state", jsonObject.getInt("join_authentication_state"));
					item.put("country_walk_ranking", jsonObject.getInt("country_walk_ranking"));
					item.put("country_run_ranking", jsonObject.getInt("country_run_ranking"));
					item.put("country_ride_ranking", jsonObject.getInt("country_ride_ranking"));
					
					this.activity.settings.saveMap(item);
					
					// Message 3 carries the server text and the joined group's id.
					this.activity.sendMessage(3, jsonObject.getString("msg"), jsonObject.getInt("group_id"));
				}
				else if(status == 1)
				{
					// Status 1 sends message 4 with the group id and leaves settings untouched.
					this.activity.sendMessage(4, jsonObject.getString("msg"), jsonObject.getInt("group_id"));
				}
				else
				{
					this.activity.sendMessage(5, jsonObject.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			this.activity.sendMessage(8, this.activity.getString(R.string.android_sportsonline_network_exception));
		}
	}
}
