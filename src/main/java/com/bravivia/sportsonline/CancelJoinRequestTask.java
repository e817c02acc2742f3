/*
 * Withdraws the current user's pending join request for one group on a worker thread. It clears
 * the activity's initialized flag first, so FamousTeamSearchActionListener ignores presses until
 * FamousTeamSearchHandler sets the flag again on a reply. Success sends code 6 with the server's
 * group_id, and the handler's case 6 then sets the row at arg1 to operator type 1.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CancelJoinRequestTask implements Runnable
{
	final FamousTeamSearchActivity activity;
	private int groupId = 0;

	public CancelJoinRequestTask(FamousTeamSearchActivity activity, int groupId)
	{
		this.activity = activity;
		this.groupId = groupId;
	}

	public void run()
	{
		this.activity.initialized = false;
		
		String accountId = String.valueOf(this.activity.pageHelper.getAccountId());
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("account_id", accountId);
		params.put("group_id", String.valueOf(this.groupId));
		
		String response = HttpUtils.postForm(params, "utf-8", "http://www.teamserver.example/SportsOnline/Main/CancelJoinCelebrityGroup.php");

		if((response != null) && !response.isEmpty())
		{
			try
			{
				JSONObject jsonObject = new JSONObject(response);
				
				int status = jsonObject.getInt("status");
				
				if(status == 0)
				{
					this.activity.sendMessage(6, jsonObject.getString("msg"), jsonObject.getInt("group_id"));
				}
				else
				{
					// A non-zero status sends code 7, which only shows the server message, so the
					// row keeps its pending state.
					this.activity.sendMessage(7, jsonObject.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				ToastUtil.showToast(this.activity,
						this.activity.getString(R.string.android_sportsonline_json_exception));
			}
		}
		else
		{
			// A null or empty reply sends code 8 with the network error text.
			this.activity.sendMessage(8, this.activity.getString(R.string.android_sportsonline_network_exception));
		}
	}
}
