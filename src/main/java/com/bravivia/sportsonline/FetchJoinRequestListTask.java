/*
 * Fetches one page of join requests for the user's group on a worker thread, using lastRequestId
 * as the paging cursor. Each JSON entry becomes a map of request_id, account_id, nick_name, sex
 * and head_url. The list goes to the activity as code 0, which FamousTeamMessageHandler passes to
 * messageAdapter while also clearing loading.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchJoinRequestListTask implements Runnable
{
	final FamousTeamMessageActivity activity;
	private int lastRequestId;

	public FetchJoinRequestListTask(FamousTeamMessageActivity activity, int requestId)
	{
		this.activity = activity;
		this.lastRequestId = requestId;
	}

	public void run()
	{
		String accountId = String.valueOf(this.activity.pageHelper.getAccountId());
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("account_id", accountId);
		params.put("group_id", String.valueOf(this.activity.settings.getGroupId()));
		params.put("last_request_id", String.valueOf(this.lastRequestId));
		
		String response = HttpUtils.postForm(params, "utf-8", "http://www.teamserver.example/SportsOnline/Main/GetCelebrityGroupRequestJoinList.php");

		if((response != null) && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);
				
				JSONArray requestList = jsonObject.getJSONArray("request_list");
				int count = requestList.length();
				
				ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
				
				// An empty request_list still sends code 0 with an empty list, so the adapter is
				// updated and loading is cleared.
				if(count > 0)
				{
					for (int i = 0; i < count; i++)
					{
						JSONObject object = (JSONObject)requestList.get(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("request_id", object.getInt("request_id"));
						item.put("account_id", object.getInt("account_id"));
						item.put("nick_name", object.getString("nick_name"));
						item.put("sex", object.getInt("sex"));
						item.put("head_url", object.getString("head_url"));
						dataList.add(item);
					}
				}
				
				this.activity.sendMessage(0, dataList);
			}
			catch(JSONException e)
			{
				// The failure paths clear loading here because no code-0 message will arrive to do
				// it, and without this scrolling could never fetch again.
				this.activity.loading = false;
				
				e.printStackTrace();
				
				ToastUtil.showToast(this.activity, this.activity.getString(R.string.android_sportsonline_json_exception));
			}
		}
		else
		{
			this.activity.loading = false;
			
			// Code 9 shows the network error text as a toast.
			this.activity.sendMessage(9, this.activity.getString(R.string.android_sportsonline_network_exception));
		}
	}
}
