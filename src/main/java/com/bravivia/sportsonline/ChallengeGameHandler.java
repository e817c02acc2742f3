/*
 * Receives the results the fetchers post to the game activity and acts on them on the handler's
 * thread. What 1 shows a toast, and 2 hands a challenge list to updateList. Codes 3, 4 and 5 copy
 * a challenge, marathon or PK detail map into a Bundle and open the matching detail screen. Keys
 * read here must match those the fetchers write, since a missing Integer unboxes to a
 * NullPointerException in putInt. Unknown codes are ignored.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeGameHandler extends Handler{
	final ChallengeGameActivity activity;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds it, so
	 * messages are handled on that thread.
	 */
	ChallengeGameHandler(ChallengeGameActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		Bundle data;
		HashMap detail;
	    switch(msg.what){
	    case 1:
	    	// obj carries the error text set by a fetcher's sendError.
	    	ToastUtil.showToast(activity, msg.obj.toString());
	    	break;
	    case 2:
	    	// obj is null when the server lists no challenges, and updateList receives it
	    	// unchanged.
	    	ArrayList challengeItem = (ArrayList)msg.obj;
	    	activity.updateList(challengeItem);
	    	break;
	    case 3:
	    	detail = (HashMap)msg.obj;
	    	intent = new Intent(activity, ChallengeDetailActivity.class);
			// Each field is copied under the same key it has in the detail map.
			data = new Bundle();
			data.putInt("challenge_record_id", (Integer)detail.get("challenge_record_id"));
			data.putInt("challenge_id", (Integer)detail.get("challenge_id"));
			data.putString("match_name", (String)detail.get("match_name"));
			data.putInt("challenge_status", (Integer)detail.get("challenge_status"));
			data.putInt("challenge_cycle_type", (Integer)detail.get("challenge_cycle_type"));
			data.putInt("cur_walk", (Integer)detail.get("cur_walk"));
			data.putInt("cur_run", (Integer)detail.get("cur_run"));
			data.putInt("cur_ride", (Integer)detail.get("cur_ride"));
			data.putInt("goal_walk", (Integer)detail.get("goal_walk"));
			data.putInt("goal_run", (Integer)detail.get("goal_run"));
			data.putInt("goal_ride", (Integer)detail.get("goal_ride"));
			data.putInt("difficulty_range", (Integer)detail.get("difficulty_range"));
			data.putInt("match_remain_time", (Integer)detail.get("match_remain_time"));
			data.putString("match_start_time", (String)detail.get("match_start_time"));
			data.putString("match_stop_time", (String)detail.get("match_stop_time"));
			data.putString("reward_explain", (String)detail.get("reward_explain"));
			data.putString("match_explain", (String)detail.get("match_explain"));
			data.putInt("enroll_status", (Integer)detail.get("enroll_status"));
			data.putInt("gain_reward_status", (Integer)detail.get("gain_reward_status"));
			data.putStringArrayList("show_img_url", (ArrayList<String>)detail.get("show_img_url"));
			// Each rank list is wrapped as the sole element of an outer list before
			// putParcelableArrayList, so the receiving screen finds the rankings at index 0 of the
			// extra.
			ArrayList walkRankListAL = new ArrayList();
	    	walkRankListAL.add((ArrayList<HashMap>)detail.get("walk_rank_list"));
			data.putParcelableArrayList("walk_rank_list", walkRankListAL);
			ArrayList runRankListAL = new ArrayList();
			runRankListAL.add((ArrayList<HashMap>)detail.get("run_rank_list"));
			data.putParcelableArrayList("run_rank_list", runRankListAL);
			ArrayList rideRankListAL = new ArrayList();
			rideRankListAL.add((ArrayList<HashMap>)detail.get("ride_rank_list"));
			data.putParcelableArrayList("ride_rank_list", rideRankListAL);
			intent.putExtras(data);
			// A result from this screen comes back with request code 1002, distinct from the 1003
			// used for the marathon screen.
			activity.startActivityForResult(intent, 1002);
	        break;
	    case 4:
	    	detail = (HashMap)msg.obj;
	    	// Marathon details hold one run figure plus week_score, best_score and cur_duration.
	    	// Their rankings are split into man and woman lists instead of per-sport ones.
	    	intent = new Intent(activity, MarathonDetailActivity.class);
			data = new Bundle();
			data.putInt("challenge_record_id", (Integer)detail.get("challenge_record_id"));
			data.putInt("challenge_id", (Integer)detail.get("challenge_id"));
			data.putString("match_name", (String)detail.get("match_name"));
			data.putInt("challenge_status", (Integer)detail.get("challenge_status"));
			data.putInt("challenge_cycle_type", (Integer)detail.get("challenge_cycle_type"));
			data.putInt("cur_run", (Integer)detail.get("cur_run"));
			data.putInt("goal_run", (Integer)detail.get("goal_run"));
			data.putInt("week_score", (Integer)detail.get("week_score"));
			data.putInt("best_score", (Integer)detail.get("best_score"));
			data.putInt("cur_duration", (Integer)detail.get("cur_duration"));
			data.putInt("match_remain_time", (Integer)detail.get("match_remain_time"));
			data.putString("match_start_time", (String)detail.get("match_start_time"));
			data.putString("match_stop_time", (String)detail.get("match_stop_time"));
			data.putString("reward_explain", (String)detail.get("reward_explain"));
			data.putString("match_explain", (String)detail.get("match_explain"));
			data.putInt("enroll_status", (Integer)detail.get("enroll_status"));
			data.putInt("gain_reward_status", (Integer)detail.get("gain_reward_status"));
			data.putStringArrayList("show_img_url", (ArrayList<String>)detail.get("show_img_url"));
			ArrayList manRankListAL = new ArrayList();
			manRankListAL.add((ArrayList<HashMap>)detail.get("man_rank_list"));
			data.putParcelableArrayList("man_rank_list", manRankListAL);
			ArrayList womanRankListAL = new ArrayList();
			womanRankListAL.add((ArrayList<HashMap>)detail.get("woman_rank_list"));
			data.putParcelableArrayList("woman_rank_list", womanRankListAL);
			intent.putExtras(data);
			activity.startActivityForResult(intent, 1003);
	    	break;
	    case 5:
	    	detail = (HashMap)msg.obj;
	    	// The PK screen gets the lp_-prefixed counts written by PKDetailFetcher. It is started
	    	// without a request code, so no result comes back here.
	    	intent = new Intent(activity, PKDetailActivity.class);
			data = new Bundle();
			data.putInt("challenge_id", (Integer)detail.get("challenge_id"));
			data.putString("challenge_name", (String)detail.get("challenge_name"));
			data.putInt("lp_pk_win_count", (Integer)detail.get("lp_pk_win_count"));
			data.putInt("lp_pk_loss_count", (Integer)detail.get("lp_pk_loss_count"));
			data.putInt("lp_max_pk_count", (Integer)detail.get("lp_max_pk_count"));
			data.putInt("lp_cur_pk_count", (Integer)detail.get("lp_cur_pk_count"));
			data.putInt("challenge_cycle_type", (Integer)detail.get("challenge_cycle_type"));
			data.putString("match_start_time", (String)detail.get("match_start_time"));
			data.putString("match_stop_time", (String)detail.get("match_stop_time"));
			data.putString("reward_explain", (String)detail.get("reward_explain"));
			data.putString("match_explain", (String)detail.get("match_explain"));
			data.putInt("pk_count_limit", (Integer)detail.get("pk_count_limit"));
			ArrayList pkUserListAL = new ArrayList();
			// pk_user_list is wrapped in a one-element outer list the same way as the rank lists.
			pkUserListAL.add((ArrayList<HashMap>)detail.get("pk_user_list"));
			data.putParcelableArrayList("pk_user_list", pkUserListAL);
			intent.putExtras(data);
			activity.startActivity(intent);
	    	break;
	    }
	}
}
