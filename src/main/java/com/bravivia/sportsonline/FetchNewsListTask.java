/*
 * Fetches the next page of group news on a worker thread, keyed by the last news_id shown. Each
 * entry becomes a map of news_id, news_type, account_id, nick_name, sex, head_url and news_time.
 * The list is sent as code 7, so FamousTeamMessageHandler appends it to noticeAdapter and clears
 * loading and firstLoad.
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

class FetchNewsListTask implements Runnable
{
	final FamousTeamMessageActivity activity;
	private int lastNewsId;

	public FetchNewsListTask(FamousTeamMessageActivity activity, int lastNewsId)
	{
		this.activity = activity;
		this.lastNewsId = lastNewsId;
	}

	public void run()
	{
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("group_id", String.valueOf(this.activity.pageSize));
		params.put("last_news_id", String.valueOf(this.lastNewsId));
		
		String response = HttpUtils.postForm(params, "utf-8", "http://www.teamserver.example/SportsOnline/Main/GetCelebrityGroupNewsList.php");

		if((response != null) && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);

				JSONArray newsList = jsonObject.getJSONArray("news_list");
				int count = newsList.length();
				
				ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
				
				// An empty news_list still sends code 7, so the handler clears loading and appends
				// nothing.
				if(count > 0)
				{
					for (int i = 0; i < count; i++)
					{
						JSONObject object = (JSONObject)newsList.get(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						// A missing or mistyped field throws JSONException, which drops the whole
						// page rather than just that one entry.
						item.put("news_id", object.getInt("news_id"));
						item.put("news_type", object.getInt("news_type"));
						item.put("account_id", object.getInt("account_id"));
						item.put("nick_name", object.getString("nick_name"));
						item.put("sex", object.getInt("sex"));
						item.put("head_url", object.getString("head_url"));
						item.put("news_time", object.getString("news_time"));
						dataList.add(item);
					}
				}
				
				this.activity.sendMessage(7, dataList);
			}
			catch(JSONException e)
			{
				// Clearing loading on failure lets the scroll listener try again, since no code-7
				// message will arrive.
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
