/*
 * Fetches the recommended challenge list and delivers it to the activity's handler as a what=2
 * message, or as a what=1 error string on failure. Each server entry becomes a HashMap whose keys
 * include challenge_id and challenge_type, the two keys the row click listener reads from adapter
 * items. Unlike the detail loaders, it never touches loadingFlag.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendChallengeLoader implements Runnable
{
	final ChallengeHallActivity activity;
	
	RecommendChallengeLoader(ChallengeHallActivity parent) 
	{  
         this.activity = parent;  
    }
	
	//error in request
	private void postErrorMessage(String error)
	{
		Message message = Message.obtain(activity.refreshHandler, 1);
		message.obj = error;
		message.sendToTarget();
	}
	
	private void postChallengeList(ArrayList itemList)
	{
		Message message = Message.obtain(activity.refreshHandler, 2);
		message.obj = itemList;
		message.sendToTarget();
	}

	@Override
	public void run() 
	{
		Map<String,String> params=new HashMap<String,String>();
		params.put("account_id", String.valueOf(activity.lastChallengeVersion));

		String xml = HttpUtils.postForm(params, "utf-8", "http://www.server.example/SportsOnline/Main/GetRecommendChallengeList.php");
		
		if (xml.isEmpty())
		{
			// requested is reset to false only on an empty reply, before the error is posted; the
			// other outcomes leave it as it was.
			activity.requested = false;
			postErrorMessage(activity.getString(R.string.challenge_request_error));
			return;
		}
		else
		{
			try {
				JSONObject responseObj = new JSONObject(xml);
				JSONArray jsonArray = responseObj.getJSONArray("challenge_list");
				ArrayList itemList = new ArrayList();
				
				JSONObject itemObj = null;
				HashMap itemMap = null;
				
				int itemCount = jsonArray.length();
				if(itemCount > 0)
				{
					for(int ii=0; ii<itemCount ; ii++)
					{
						itemObj = (JSONObject)jsonArray.get(ii);
						itemMap = new HashMap();
						itemMap.put("challenge_id", itemObj.getInt("challenge_id"));
						itemMap.put("challenge_type", itemObj.getInt("challenge_type"));
						// The server fields match_time and img_url are renamed to challenge_time
						// and challenge_bg_url.
						itemMap.put("challenge_time", itemObj.getString("match_time"));
						itemMap.put("challenge_bg_url", itemObj.getString("img_url"));
						itemMap.put("challenge_status", itemObj.getInt("challenge_status"));
						itemMap.put("enroll_status", itemObj.getInt("enroll_status"));
						itemMap.put("enroll_count", itemObj.getInt("enroll_count"));
						
						itemList.add(itemMap);
					}
					
					postChallengeList(itemList);
				}
				else
				{
					// An empty challenge_list is sent as null, not as an empty list, so the
					// handler passes null to refreshList.
					postChallengeList(null);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				//JSON format error
				postErrorMessage(activity.getString(R.string.format_error));
			}  
		}
	}
}
