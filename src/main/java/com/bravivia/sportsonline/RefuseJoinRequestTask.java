/*
 * Refuses one join request on a worker thread. It posts the account and request ids as a form,
 * parses the JSON reply and reports through activity.sendMessage. Status 0 sends code 5 with the
 * server's msg, which FamousTeamMessageHandler shows as a toast. Other statuses send nothing, and
 * the row has already been removed from the list by the listener.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RefuseJoinRequestTask implements Runnable
{
	final FamousTeamMessageActivity activity;
	private int accountId;
	private int requestId;

	public RefuseJoinRequestTask(FamousTeamMessageActivity activity, int accountId, int requestId)
	{
		this.activity = activity;
		this.requestId = requestId;
		this.accountId = accountId;
	}

	public void run()
	{
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("account_id", String.valueOf(this.accountId));
		params.put("request_id", String.valueOf(this.requestId));
		
		String response = HttpUtils.postForm(params, "utf-8", "http://www.teamserver.example/SportsOnline/Main/RefuseJoinCelebrityGroup.php");

		if((response != null) && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);

				int status = jsonObject.getInt("status");

				if(status == 0)
				{
					this.activity.sendMessage(5, jsonObject.getString("msg"));
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				
				ToastUtil.showToast(this.activity, this.activity.getString(R.string.android_sportsonline_json_exception));
			}
		}
		else
		{
			// A null or empty reply counts as a network failure and is sent as code 9.
			this.activity.sendMessage(9, this.activity.getString(R.string.android_sportsonline_network_exception));
		}
	}
}
