/*
 * Turns loader messages into UI actions by their what code. Code 1 shows msg.obj as a toast, and
 * code 2 refreshes the challenge list and focuses the banner. Codes 3, 4 and 5 unpack a detail map
 * into a Bundle and open the challenge, marathon or PK detail screen. The map keys and value types
 * must match what the sender put in: a missing key yields null, and unboxing that null for putInt
 * throws. Any other code is ignored.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeHallHandler extends Handler
{
	final ChallengeHallActivity activity;
	
	ChallengeHallHandler(ChallengeHallActivity parent) 
	{  
         this.activity = parent;  
    }
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
				//error message
				ToastUtil.showToast(activity, msg.obj.toString());
				break;
			case 2:
			{
				//challenge list loaded
				ArrayList itemList = (ArrayList)msg.obj;
				activity.refreshList(itemList);
				// Focus moves to the banner after every list refresh, including an empty one.
				activity.banner.requestFocus();
				break;
			}
			case 3:
			{
				//challenge detail loaded
				HashMap itemMap = (HashMap)msg.obj;
				
				Intent intent = new Intent(activity, ChallengeDetailActivity.class);
				Bundle bundle = new Bundle();
				
				// Each value is cast to the type the detail loader stored: a JSON int arrives as
				// Integer and a string as String. Changing a put type in the loader breaks the
				// matching cast here at runtime.
				bundle.putInt("challenge_record_id", (Integer)itemMap.get("challenge_record_id"));
				bundle.putInt("challenge_id", (Integer)itemMap.get("challenge_id"));
				bundle.putString("match_name", (String)itemMap.get("match_name"));
				bundle.putInt("challenge_status", (Integer)itemMap.get("challenge_status"));
				bundle.putInt("challenge_cycle_type", (Integer)itemMap.get("challenge_cycle_type"));
				
				bundle.putInt("cur_walk", (Integer)itemMap.get("cur_walk"));
				bundle.putInt("cur_run", (Integer)itemMap.get("cur_run"));
				bundle.putInt("cur_ride", (Integer)itemMap.get("cur_ride"));
				
				bundle.putInt("goal_walk", (Integer)itemMap.get("goal_walk"));
				bundle.putInt("goal_run", (Integer)itemMap.get("goal_run"));
				bundle.putInt("goal_ride", (Integer)itemMap.get("goal_ride"));
				
				bundle.putInt("difficulty_range", (Integer)itemMap.get("difficulty_range"));
				bundle.putInt("match_remain_time", (Integer)itemMap.get("match_remain_time"));
				
				bundle.putString("match_start_time", (String)itemMap.get("match_start_time"));
				bundle.putString("match_stop_time", (String)itemMap.get("match_stop_time"));
				bundle.putString("reward_explain", (String)itemMap.get("reward_explain"));
				bundle.putString("match_explain", (String)itemMap.get("match_explain"));
				
				bundle.putInt("enroll_status", (Integer)itemMap.get("enroll_status"));
				bundle.putInt("gain_reward_status", (Integer)itemMap.get("gain_reward_status"));
				
				ArrayList imgList = (ArrayList)itemMap.get("show_img_url");
				// The image list holds String URLs, as putStringArrayList expects.
				bundle.putStringArrayList("show_img_url", imgList);
				
				// Each rank list is not stored directly but becomes the only element of a fresh
				// outer list. The receiving screen therefore reads element 0 of the extra to get
				// the list of entry maps.
				ArrayList parcelableList = new ArrayList();
				ArrayList walkList = (ArrayList)itemMap.get("walk_rank_list");
				parcelableList.add(walkList);
				bundle.putParcelableArrayList("walk_rank_list", parcelableList);
				
				parcelableList = new ArrayList();
				ArrayList runList = (ArrayList)itemMap.get("run_rank_list");
				parcelableList.add(runList);
				bundle.putParcelableArrayList("run_rank_list", parcelableList);
				
				parcelableList = new ArrayList();
				ArrayList rideList = (ArrayList)itemMap.get("ride_rank_list");
				parcelableList.add(rideList);
				bundle.putParcelableArrayList("ride_rank_list", parcelableList);
					
				intent.putExtras(bundle);
				// Request code 1002 identifies the challenge detail screen when its result returns
				// to the activity; the marathon screen uses 1003.
				activity.startActivityForResult(intent, 1002);
				
				break;
			}
			case 4:
			{
				//marathon detail loaded
				HashMap itemMap = (HashMap)msg.obj;
				
				Intent intent = new Intent(activity, MarathonDetailActivity.class);
				Bundle bundle = new Bundle();
				
				// Same unpacking as case 3 but with marathon fields (week_score, best_score,
				// cur_duration) and no walk or ride data. The keys must match
				// MarathonDetailLoader's map.
				bundle.putInt("challenge_record_id", (Integer)itemMap.get("challenge_record_id"));
				bundle.putInt("challenge_id", (Integer)itemMap.get("challenge_id"));
				bundle.putString("match_name", (String)itemMap.get("match_name"));
				bundle.putInt("challenge_status", (Integer)itemMap.get("challenge_status"));
				bundle.putInt("challenge_cycle_type", (Integer)itemMap.get("challenge_cycle_type"));
				
				bundle.putInt("cur_run", (Integer)itemMap.get("cur_run"));
				bundle.putInt("goal_run", (Integer)itemMap.get("goal_run"));
				bundle.putInt("week_score", (Integer)itemMap.get("week_score"));
				bundle.putInt("best_score", (Integer)itemMap.get("best_score"));
				bundle.putInt("cur_duration", (Integer)itemMap.get("cur_duration"));
				
				bundle.putInt("match_remain_time", (Integer)itemMap.get("match_remain_time"));
				
				bundle.putString("match_start_time", (String)itemMap.get("match_start_time"));
				bundle.putString("match_stop_time", (String)itemMap.get("match_stop_time"));
				bundle.putString("reward_explain", (String)itemMap.get("reward_explain"));
				bundle.putString("match_explain", (String)itemMap.get("match_explain"));
				
				bundle.putInt("enroll_status", (Integer)itemMap.get("enroll_status"));
				bundle.putInt("gain_reward_status", (Integer)itemMap.get("gain_reward_status"));
				
				ArrayList imgList = (ArrayList)itemMap.get("show_img_url");
				bundle.putStringArrayList("show_img_url", imgList);
				
				// Wrapped in a single-element outer list, like the case 3 rank lists.
				ArrayList parcelableList = new ArrayList();
				ArrayList manList = (ArrayList)itemMap.get("man_rank_list");
				parcelableList.add(manList);
				bundle.putParcelableArrayList("man_rank_list", parcelableList);
				
				parcelableList = new ArrayList();
				ArrayList womanList = (ArrayList)itemMap.get("woman_rank_list");
				parcelableList.add(womanList);
				bundle.putParcelableArrayList("woman_rank_list", parcelableList);
					
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 1003);
				
				break;
			}
			case 5:
			{
				//pk detail loaded
				HashMap itemMap = (HashMap)msg.obj;
				
				Intent intent = new Intent(activity, PKDetailActivity.class);
				Bundle bundle = new Bundle();
				
				// Unlike cases 3 and 4, this map carries the name under challenge_name and its
				// counters with an lp_ prefix. Every key must be present with the cast type.
				bundle.putInt("challenge_id", (Integer)itemMap.get("challenge_id"));
				bundle.putString("challenge_name", (String)itemMap.get("challenge_name"));
				
				bundle.putInt("lp_pk_win_count", (Integer)itemMap.get("lp_pk_win_count"));
				bundle.putInt("lp_pk_loss_count", (Integer)itemMap.get("lp_pk_loss_count"));
				
				bundle.putInt("lp_max_pk_count", (Integer)itemMap.get("lp_max_pk_count"));
				bundle.putInt("lp_cur_pk_count", (Integer)itemMap.get("lp_cur_pk_count"));
				
				bundle.putInt("challenge_cycle_type", (Integer)itemMap.get("challenge_cycle_type"));
				bundle.putString("match_start_time", (String)itemMap.get("match_start_time"));
				bundle.putString("match_stop_time", (String)itemMap.get("match_stop_time"));
				bundle.putString("reward_explain", (String)itemMap.get("reward_explain"));
				bundle.putString("match_explain", (String)itemMap.get("match_explain"));
				bundle.putInt("pk_count_limit", (Integer)itemMap.get("pk_count_limit"));
				
				ArrayList parcelableList = new ArrayList();
				ArrayList pkUserList = (ArrayList)itemMap.get("pk_user_list");
				parcelableList.add(pkUserList);
				bundle.putParcelableArrayList("pk_user_list", parcelableList);

			
				intent.putExtras(bundle);
				// Opened with startActivity, so no result comes back for the PK screen.
				activity.startActivity(intent);
				
				break;
			}
			default:
				break;
		}
	}
}
