/*
 * Fetches groups near the user's province for the add-user screen and passes them to the activity
 * as list message 6. Each group becomes a map holding its id, name, icon URL, synopsis and
 * operator_type, with the sport type name and region name looked up through the activity. When the
 * user is not logged in, the reply is empty or the JSON is bad, it clears rankLoaded and hides the
 * wait dialog instead of sending a list.
 */
package com.bravivia.sportsonline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class LoadNearbyGroupsRunnable implements Runnable
{
	LoadNearbyGroupsRunnable(AddUserActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// 获得用户的账号Id。
		int accountId = activity.userSession.getAccountId();
		// 用户未登录。
		if (accountId == 0)
		{
			activity.rankLoaded = false;
			activity.hideWaitDialog();
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(accountId));
		params.put("province_id", String.valueOf(activity.userSession.getProvinceCode()));

		String response = HttpUtils.postForm(params, "utf-8", "http://www.app-server.example/SportsOnline/Main/GetNearCelebrityGroupList.php");
		// An empty reply ends the load the same way as not being logged in.
		if (response.isEmpty())
		{
			activity.rankLoaded = false;
			activity.hideWaitDialog();
			return;
		}

		try
		{
			JSONObject jsonObject = new JSONObject(response);

			// 解析所有的圈圈列表。
			JSONArray groupList = jsonObject.getJSONArray("group_list");
			ArrayList<HashMap<String, Object>> groupItems = new ArrayList<HashMap<String, Object>>();

			int count = groupList.length();
			// An empty group_list still sends message 6, carrying an empty list.
			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					JSONObject groupObj = (JSONObject) groupList.get(i);
					HashMap<String, Object> groupItem = new HashMap<String, Object>();
					groupItem.put("group_id", groupObj.getInt("group_id"));
					groupItem.put("name", groupObj.getString("group_name"));
					groupItem.put("type", activity.getSportTypeName(groupObj.getInt("group_type")));
					groupItem.put("icon_url", groupObj.getString("icon_url"));
					groupItem.put("place", activity.getRegionName(groupObj.getInt("province_id"), groupObj.getInt("city_id")));
					groupItem.put("short", groupObj.getString("group_synopsis"));
					// operator_type 2 marks groups the user has already asked to join; every other
					// group gets 1.
					if (groupObj.getBoolean("join_request_already"))
					{
						groupItem.put("operator_type", 2);
					}
					else
					{
						groupItem.put("operator_type", 1);
					}
					groupItems.add(groupItem);
				}
			}

			activity.sendListMessage(6, groupItems);
		}
		catch (JSONException e)
		{
			// On a missing field, the partly built list is dropped and no list message is sent.
			e.printStackTrace();
			activity.rankLoaded = false;
			activity.hideWaitDialog();
		}
	}

	final AddUserActivity activity;
}
