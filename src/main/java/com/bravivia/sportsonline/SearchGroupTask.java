/*
 * Looks up one group by the id typed into searchInput and turns the reply into a one-row result
 * list. It clears initialized while it runs so the row buttons do nothing. It then sends code 0
 * with the row, code 1 when the server returns group_id 0, or code 8 on a network failure, and
 * FamousTeamSearchHandler sets initialized again for each of these.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SearchGroupTask implements Runnable
{
	final FamousTeamSearchActivity activity;

	SearchGroupTask(FamousTeamSearchActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		this.activity.initialized = false;
		
		String accountId = String.valueOf(this.activity.pageHelper.getAccountId());
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("account_id", accountId);
		// The raw input text is sent as group_id. FamousTeamSearchEditorActionListener starts this
		// task only when that text is not empty.
		params.put("group_id", this.activity.searchInput.getText().toString());
		
		String response = HttpUtils.postForm(params, "utf-8", "http://www.teamserver.example/SportsOnline/Main/SearchCelebrityGroup.php");
		
		if((response != null) && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);
				
				if(jsonObject.getInt("group_id") == 0)
				{
					this.activity.sendMessage(1, this.activity.getString(R.string.android_sportsonline_group_search_result));
				}
				else
				{
					ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
					
	        		HashMap<String, Object> item = new HashMap<String, Object>();
					int groupId = jsonObject.getInt("group_id");
	        		item.put("group_id", groupId);
	    			item.put("icon_url", jsonObject.getString("icon_url"));
	    			item.put("name", jsonObject.getString("group_name"));
	    			// The province, city and group_type values are numbers, which the activity's
	    			// helper methods turn into display text.
	    			item.put("place", this.activity.getTeamLocation(jsonObject.getInt("province_id"), jsonObject.getInt("city_id")));
	    			item.put("type", this.activity.getTypeLabel(jsonObject.getInt("group_type")));
	    			item.put("short", jsonObject.getString("group_synopsis"));
	    			
	    			// operator_type is 0 for the user's own group, 2 when join_request_already is
	    			// true, and otherwise 1. For example, a user in group 12 who searches 12 gets
	    			// 0, and searching 15 with no pending request gets 1.
	    			if(groupId == this.activity.settings.getGroupId())
	    			{
	    				item.put("operator_type", 0);
	    			}
	    			else
	    			{
	    				if(jsonObject.getBoolean("join_request_already"))
	    				{
	    					item.put("operator_type", 2);
	    				}
	    				else
	    				{
	    					item.put("operator_type", 1);
	    				}
	    			}

	    			dataList.add(item);
	    			
	    			this.activity.sendMessage(0, dataList);
				}
			}
			catch (JSONException e)
			{
				ToastUtil.showToast(this.activity, this.activity.getString(R.string.android_sportsonline_json_exception));
			}
		}
		else
		{
			this.activity.sendMessage(8, this.activity.getString(R.string.android_sportsonline_network_exception));
		}
	}
}
