/*
 * Fetches one challenge's detail from the server and hands it to the activity's handler. run posts
 * a form with the challenge id and parses the JSON reply into a flat HashMap. The map holds scalar
 * fields plus an image-URL list and three rank lists, and is sent as a what=3 message. Every
 * failure is sent instead as a what=1 message carrying a display string. The activity's
 * loadingFlag is cleared once a reply has been handled.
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

class ChallengeDetailLoader implements Runnable
{
	final ChallengeHallActivity activity;
	/**
	 * Id of the challenge to fetch, sent as the challenge_id form field.
	 */
	private int challengeId;
	
	public ChallengeDetailLoader(ChallengeHallActivity activity, int challengeId)
	{
		this.activity = activity;
		this.challengeId = 0;
		this.challengeId = challengeId;
	}
	
	//error in request
	private void postErrorMessage(String error)
	{
		// Message code 1 is the error channel. obtain takes a pooled Message and sendToTarget
		// queues it on the handler's thread, so the string is shown there and not on the thread
		// running this loader.
		Message message = Message.obtain(activity.refreshHandler, 1);
		message.obj = error;
		message.sendToTarget();
	}
	
	private void postDetailResult(HashMap itemMap)
	{
		// Code 3 marks a challenge-detail result. The handler reads the map's keys by the exact
		// names used in run, so renaming a key here needs the same change there.
		Message message = Message.obtain(activity.refreshHandler, 3);
		message.obj = itemMap;
		message.sendToTarget();
	}
	
	@Override
	public void run() 
	{
		Map<String,String> params=new HashMap<String,String>();
		params.put("account_id", String.valueOf(activity.lastChallengeVersion));
		params.put("challenge_id", String.valueOf(this.challengeId));

		String xml = HttpUtils.postForm(params, "utf-8", "http://www.server.example/SportsOnline/Main/GetChallengeDetail.php");
		
		// An empty body is taken as a failed request. The error is posted and loadingFlag cleared
		// here because this branch returns before the shared reset at the end of run.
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
				// Any missing key or wrong-typed value below throws JSONException. One absent
				// field therefore fails the whole detail with the format error instead of
				// producing a partial map.
				JSONObject responseObj = new JSONObject(xml);
				int status = responseObj.getInt("status");
				// Only status 0 counts as success; any other value is treated as an error whose
				// text comes from the msg field.
				if(status == 0)
				{
					//request ok
					HashMap itemMap = new HashMap();
					
					itemMap.put("challenge_record_id", responseObj.getInt("challenge_record_id"));
					itemMap.put("challenge_id", responseObj.getInt("challenge_id"));
					// The server's challenge_name is stored under match_name, which is the key the
					// handler reads.
					itemMap.put("match_name", responseObj.getString("challenge_name"));
					itemMap.put("challenge_status", responseObj.getInt("challenge_status"));
					itemMap.put("challenge_cycle_type", responseObj.getInt("challenge_cycle_type"));
					
					itemMap.put("cur_walk", responseObj.getInt("cur_walk"));
					itemMap.put("cur_run", responseObj.getInt("cur_run"));
					itemMap.put("cur_ride", responseObj.getInt("cur_ride"));
					
					itemMap.put("goal_walk", responseObj.getInt("goal_walk"));
					itemMap.put("goal_run", responseObj.getInt("goal_run"));
					itemMap.put("goal_ride", responseObj.getInt("goal_ride"));
					
					itemMap.put("difficulty_range", responseObj.getInt("difficulty_range"));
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
					// An empty array skips the loop but still stores an empty list, so the key is
					// present for the handler's cast.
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
					
//get walk rank list
					jsonArray = responseObj.getJSONArray("walk_rank_list");
					itemList = new ArrayList();
					itemCount = jsonArray.length();
					if(itemCount > 0)
					{
						JSONObject itemObj;
						for(int ii=0; ii<itemCount ; ii++)
						{
							//load item
							HashMap walkItemMap = new HashMap();
							
							itemObj = (JSONObject)jsonArray.get(ii);
							
							// Each rank entry is reduced to nick_name and motion_data. The walk,
							// run and ride lists come from different server fields (walk_step,
							// run_distance, ride_distance) but share this one shape.
							walkItemMap.put("nick_name", itemObj.getString("walk_nick_name"));
							walkItemMap.put("motion_data", itemObj.getInt("walk_step"));
							
							itemList.add(walkItemMap);
						}
					}
					itemMap.put("walk_rank_list", itemList);
					
//get run rank list
					jsonArray = responseObj.getJSONArray("run_rank_list");
					itemList = new ArrayList();
					itemCount = jsonArray.length();
					if(itemCount > 0)
					{
						JSONObject itemObj;
						for(int ii=0; ii<itemCount ; ii++)
						{
							//load item
							HashMap runItemMap = new HashMap();
							
							itemObj = (JSONObject)jsonArray.get(ii);
							
							runItemMap.put("nick_name", itemObj.getString("run_nick_name"));
							runItemMap.put("motion_data", itemObj.getInt("run_distance"));
							
							itemList.add(runItemMap);
						}
					}
					itemMap.put("run_rank_list", itemList);
					
//get ride rank list
					jsonArray = responseObj.getJSONArray("ride_rank_list");
					itemList = new ArrayList();
					itemCount = jsonArray.length();
					if(itemCount > 0)
					{
						JSONObject itemObj;
						for(int ii=0; ii<itemCount ; ii++)
						{
							//load item
							HashMap rideItemMap = new HashMap();
							
							itemObj = (JSONObject)jsonArray.get(ii);
							
							rideItemMap.put("nick_name", itemObj.getString("ride_nick_name"));
							rideItemMap.put("motion_data", itemObj.getInt("ride_distance"));
							
							itemList.add(rideItemMap);
						}
					}
					itemMap.put("ride_rank_list", itemList);
					
//request succeed
					postDetailResult(itemMap);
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
			
			// Reached after success, a non-zero status or a parse error, so each of those paths
			// releases the flag. It is cleared after the message is queued, so taps arriving in
			// between are still ignored by the click listener.
			activity.loadingFlag = false;
		}
	}
}
