/*
 * Fetches one marathon challenge's detail and delivers it to the activity's handler as a what=4
 * message. Any failure is delivered instead as a what=1 message with a display string. run posts
 * the challenge id and parses the JSON reply into a HashMap of scalar fields, an image-URL list
 * and separate men's and women's rank lists. It then clears the activity's loadingFlag so the
 * click listener accepts another row. The flow mirrors ChallengeDetailLoader; only the endpoint,
 * fields and message code differ.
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

class MarathonDetailLoader implements Runnable
{
	final ChallengeHallActivity activity;
	/**
	 * Challenge to fetch, sent as challenge_id.
	 */
	private int challengeId;
	
	public MarathonDetailLoader(ChallengeHallActivity activity, int challengeId)
	{
		this.activity = activity;
		this.challengeId = 0;
		this.challengeId = challengeId;
	}
	
	//error in request
	private void postErrorMessage(String error)
	{
		Message message = Message.obtain(activity.refreshHandler, 1);
		message.obj = error;
		message.sendToTarget();
	}
	
	private void postMarathonDetailResult(HashMap itemMap)
	{
		// Code 4 routes the map to the marathon detail screen, whose handler case reads its keys
		// by name.
		Message message = Message.obtain(activity.refreshHandler, 4);
		message.obj = itemMap;
		message.sendToTarget();
	}
	
	@Override
	public void run() 
	{
		Map<String,String> params=new HashMap<String,String>();
		params.put("account_id", String.valueOf(activity.lastChallengeVersion));
		params.put("challenge_id", String.valueOf(this.challengeId));

		String xml = HttpUtils.postForm(params, "utf-8", "http://www.server.example/SportsOnline/Main/GetMarathonDetail.php");
		
		// An empty reply means the request failed. This branch resets loadingFlag itself since it
		// returns before the shared reset below.
		if (xml.isEmpty())
		{
			postErrorMessage(activity.getString(R.string.challenge_request_error));
			activity.loadingFlag = false;
			return;
		}
		else
		{
			try 
			{
				// A missing field or wrong type anywhere in the reply throws JSONException and
				// turns the whole result into the format error.
				JSONObject responseObj = new JSONObject(xml);
				int status = responseObj.getInt("status");
				if(status == 0)
				{
					//request ok
					HashMap itemMap = new HashMap();
					
					itemMap.put("challenge_record_id", responseObj.getInt("challenge_record_id"));
					itemMap.put("challenge_id", responseObj.getInt("challenge_id"));
					// challenge_name is renamed to match_name for the handler.
					itemMap.put("match_name", responseObj.getString("challenge_name"));
					itemMap.put("challenge_status", responseObj.getInt("challenge_status"));
					itemMap.put("challenge_cycle_type", responseObj.getInt("challenge_cycle_type"));
					
					itemMap.put("cur_run", responseObj.getInt("cur_run"));
					itemMap.put("goal_run", responseObj.getInt("goal_run"));
					itemMap.put("week_score", responseObj.getInt("week_score"));
					itemMap.put("best_score", responseObj.getInt("best_score"));
					itemMap.put("cur_duration", responseObj.getInt("cur_duration"));
					
					itemMap.put("match_remain_time", responseObj.getInt("match_remain_time"));
					
					itemMap.put("match_start_time", responseObj.getString("match_start_time"));
					itemMap.put("match_stop_time", responseObj.getString("match_stop_time"));
					itemMap.put("reward_explain", responseObj.getString("reward_explain"));
					itemMap.put("match_explain", responseObj.getString("match_explain"));
					
					itemMap.put("enroll_status", responseObj.getInt("enroll_status"));
					itemMap.put("gain_reward_status", responseObj.getInt("gain_reward_status"));
					
					JSONArray jsonArray = responseObj.getJSONArray("show_img_list");
					ArrayList itemList = new ArrayList();
					int itemCount = jsonArray.length();
					// With an empty array the loop is skipped and an empty list is still stored
					// under show_img_url.
					if(itemCount > 0)
					{
						JSONObject itemObj;
						for(int ii=0; ii<itemCount ; ii++)
						{
							//load item
							itemObj = (JSONObject)jsonArray.get(ii);
							itemList.add(itemObj.getString("show_img_url"));
						}
					}
					itemMap.put("show_img_url", itemList);
					
//get man rank list
					jsonArray = responseObj.getJSONArray("man_rank_list");
					itemList = new ArrayList();
					itemCount = jsonArray.length();
					if(itemCount > 0)
					{
						JSONObject itemObj;
						for(int ii=0; ii<itemCount ; ii++)
						{
							//load item
							HashMap manItemMap = new HashMap();
							
							itemObj = (JSONObject)jsonArray.get(ii);
							
							// The man_ prefix is dropped so both rank lists share the same keys:
							// account_id, head_url, nick_name, motion_score and record_date.
							manItemMap.put("account_id", itemObj.getInt("man_account_id"));
							manItemMap.put("head_url", itemObj.getString("man_head_url"));
							manItemMap.put("nick_name", itemObj.getString("man_nick_name"));
							manItemMap.put("motion_score", itemObj.getInt("man_motion_score"));
							manItemMap.put("record_date", itemObj.getString("man_record_date"));
							
							itemList.add(manItemMap);
						}
					}
					itemMap.put("man_rank_list", itemList);
					
//get woman rank list
					jsonArray = responseObj.getJSONArray("woman_rank_list");
					itemList = new ArrayList();
					itemCount = jsonArray.length();
					if(itemCount > 0)
					{
						JSONObject itemObj;
						for(int ii=0; ii<itemCount ; ii++)
						{
							//load item
							HashMap womanItemMap = new HashMap();
							
							itemObj = (JSONObject)jsonArray.get(ii);
							
							womanItemMap.put("account_id", itemObj.getInt("woman_account_id"));
							womanItemMap.put("head_url", itemObj.getString("woman_head_url"));
							womanItemMap.put("nick_name", itemObj.getString("woman_nick_name"));
							womanItemMap.put("motion_score", itemObj.getInt("woman_motion_score"));
							womanItemMap.put("record_date", itemObj.getString("woman_record_date"));
							
							itemList.add(womanItemMap);
						}
					}
					itemMap.put("woman_rank_list", itemList);
					
//request succeed
					postMarathonDetailResult(itemMap);
				}
				else
				{
					//status not zero, error received
					String errorMsg = responseObj.getString("msg");
					postErrorMessage(errorMsg);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();  
				//JSON format error
				postErrorMessage(activity.getString(R.string.format_error));
			}
			
			// Shared reset for success, non-zero status and parse error, done after the result or
			// error message is queued.
			activity.loadingFlag = false;
		}
	}
}
