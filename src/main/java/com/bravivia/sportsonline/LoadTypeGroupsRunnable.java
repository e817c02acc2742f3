/*
 * Runs off the UI thread to fetch the teams that match the type, province and city in the
 * launching intent, and turns each returned group into a map for the results list. Results reach
 * the activity only through its handler: what 0 carries the list of group maps, and what 1 carries
 * an error text for a network or JSON failure.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

/**
 * Loads the teams of the chosen type, province and city (-1: any) for the results screen.
 */
class LoadTypeGroupsRunnable implements Runnable
{
	LoadTypeGroupsRunnable(FamousTeamSearchResultActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		Intent intent = activity.getIntent();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.pageHelper.getAccountId()));
		// A missing intent extra falls back to -1 and is sent as the string "-1".
		params.put("group_type", String.valueOf(intent.getIntExtra("group_type", -1)));
		params.put("province_id", String.valueOf(intent.getIntExtra("province_id", -1)));
		params.put("city_id", String.valueOf(intent.getIntExtra("city_id", -1)));

		String response = HttpUtils.postForm(params, "utf-8", "http://www.app-server.example/SportsOnline/Main/GetNearCelebrityGroupList.php");
		// An empty response is treated as a network failure and ends the run before any parsing.
		if (response.isEmpty())
		{
			Message.obtain(activity.handler, 1, activity.getString(R.string.android_sportsonline_network_exception)).sendToTarget();
			return;
		}

		try
		{
			JSONArray groupList = new JSONObject(response).getJSONArray("group_list");
			ArrayList<HashMap<String, Object>> groupItems = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < groupList.length(); i++)
			{
				JSONObject groupObj = groupList.getJSONObject(i);
				HashMap<String, Object> groupItem = new HashMap<String, Object>();
				groupItem.put("group_id", groupObj.getInt("group_id"));
				groupItem.put("operator_type", 0);
				groupItem.put("icon_url", groupObj.getString("icon_url"));
				groupItem.put("name", groupObj.getString("group_name"));
				// Province and city ids and the group type are turned into display text here
				// through activity.getPlace and AddUserActivity.getSportTypeName, so the rows hold
				// names rather than numbers.
				groupItem.put("place", activity.getPlace(groupObj.getInt("province_id"), groupObj.getInt("city_id")));
				groupItem.put("type", AddUserActivity.getSportTypeName(groupObj.getInt("group_type")));
				groupItem.put("short", groupObj.getString("group_synopsis"));
				groupItems.add(groupItem);
			}
			Message.obtain(activity.handler, 0, groupItems).sendToTarget();
		}
		catch (JSONException e)
		{
			// Any missing key or malformed body stops the whole list, and no partial result is
			// sent.
			Message.obtain(activity.handler, 1, activity.getString(R.string.android_sportsonline_json_exception)).sendToTarget();
		}
	}

	final FamousTeamSearchResultActivity activity;
}
