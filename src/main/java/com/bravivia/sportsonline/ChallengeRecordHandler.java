/*
 * Receives the result messages posted by the task classes and acts on the what code. Code 1 shows
 * a toast, 2 and 3 pass loaded lists to the activity, 4 and 5 copy a detail map into a Bundle and
 * start a detail screen for a result, and 6 shows a toast and drops a deleted enrollment from the
 * created list. The no-argument Handler constructor binds to the Looper of the thread that builds
 * it, and all of these cases run on that thread.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeRecordHandler extends Handler {

	final ChallengeRecordActivity activity;

	ChallengeRecordHandler(ChallengeRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // toast
			ToastUtil.showToast(activity, msg.obj.toString());
			break;

		// obj is null when ChallengeRecordListTask got an empty page. It is passed on unchanged.
		case 2: // joined challenge record list loaded
			ArrayList joinedList = (ArrayList) msg.obj;
			activity.updateJoinedList(joinedList);

			break;

		// The same null convention applies to an empty page from EnrollListTask.
		case 3: // enroll list loaded
			ArrayList enrollList = (ArrayList) msg.obj;
			activity.updateCreatedList(enrollList);

			break;

		case 4: // challenge detail loaded
			// ChallengeDetailTask puts every key read below before it sends code 4. The (Integer)
			// casts unbox for putInt, so a key missing from the map would throw
			// NullPointerException.
			HashMap<String, Object> detail = (HashMap<String, Object>) msg.obj;

			Intent intent = new Intent(activity, ChallengeDetailActivity.class);
			Bundle bundle = new Bundle();

			bundle.putInt("challenge_record_id",
					(Integer) detail.get("challenge_record_id"));
			bundle.putInt("challenge_id", (Integer) detail.get("challenge_id"));
			bundle.putString("match_name", (String) detail.get("match_name"));
			bundle.putInt("challenge_status",
					(Integer) detail.get("challenge_status"));
			bundle.putInt("challenge_cycle_type",
					(Integer) detail.get("challenge_cycle_type"));
			bundle.putInt("cur_walk", (Integer) detail.get("cur_walk"));
			bundle.putInt("cur_run", (Integer) detail.get("cur_run"));
			bundle.putInt("cur_ride", (Integer) detail.get("cur_ride"));
			bundle.putInt("goal_walk", (Integer) detail.get("goal_walk"));
			bundle.putInt("goal_run", (Integer) detail.get("goal_run"));
			bundle.putInt("goal_ride", (Integer) detail.get("goal_ride"));
			bundle.putInt("difficulty_range",
					(Integer) detail.get("difficulty_range"));
			bundle.putInt("match_remain_time",
					(Integer) detail.get("match_remain_time"));
			bundle.putString("match_start_time",
					(String) detail.get("match_start_time"));
			bundle.putString("match_stop_time",
					(String) detail.get("match_stop_time"));
			bundle.putString("reward_explain",
					(String) detail.get("reward_explain"));
			bundle.putString("match_explain",
					(String) detail.get("match_explain"));
			bundle.putInt("enroll_status", (Integer) detail.get("enroll_status"));
			bundle.putInt("gain_reward_status",
					(Integer) detail.get("gain_reward_status"));
			// The list holds only the show_img_url strings, in server order.
			bundle.putStringArrayList("show_img_url",
					(ArrayList) detail.get("show_img_url"));

			// The rank list is not stored directly. It becomes the single element of a fresh outer
			// list, and that outer list is what sits under the key. Case 5 does the same for its
			// two lists.
			ArrayList walkRankList = new ArrayList();
			walkRankList.add((ArrayList) detail.get("walk_rank_list"));
			bundle.putParcelableArrayList("walk_rank_list", walkRankList);

			ArrayList runRankList = new ArrayList();
			runRankList.add((ArrayList) detail.get("run_rank_list"));
			bundle.putParcelableArrayList("run_rank_list", runRankList);

			ArrayList rideRankList = new ArrayList();
			rideRankList.add((ArrayList) detail.get("ride_rank_list"));
			bundle.putParcelableArrayList("ride_rank_list", rideRankList);

			intent.putExtras(bundle);
			// Request code 1002 tags this launch, so its result can be told apart from the
			// marathon screen, which uses 1003.
			activity.startActivityForResult(intent, 1002);

			break;

		case 5: // marathon detail loaded
			// The keys come from MarathonDetailTask. This screen gets run scores and the man and
			// woman rank lists instead of walk, run and ride data.
			HashMap<String, Object> marathonDetail = (HashMap<String, Object>) msg.obj;

			Intent marathonIntent = new Intent(activity,
					MarathonDetailActivity.class);
			Bundle marathonBundle = new Bundle();

			marathonBundle.putInt("challenge_record_id",
					(Integer) marathonDetail.get("challenge_record_id"));
			marathonBundle.putInt("challenge_id",
					(Integer) marathonDetail.get("challenge_id"));
			marathonBundle.putString("match_name",
					(String) marathonDetail.get("match_name"));
			marathonBundle.putInt("challenge_status",
					(Integer) marathonDetail.get("challenge_status"));
			marathonBundle.putInt("challenge_cycle_type",
					(Integer) marathonDetail.get("challenge_cycle_type"));
			marathonBundle.putInt("cur_run",
					(Integer) marathonDetail.get("cur_run"));
			marathonBundle.putInt("goal_run",
					(Integer) marathonDetail.get("goal_run"));
			marathonBundle.putInt("week_score",
					(Integer) marathonDetail.get("week_score"));
			marathonBundle.putInt("best_score",
					(Integer) marathonDetail.get("best_score"));
			marathonBundle.putInt("cur_duration",
					(Integer) marathonDetail.get("cur_duration"));
			marathonBundle.putInt("match_remain_time",
					(Integer) marathonDetail.get("match_remain_time"));
			marathonBundle.putString("match_start_time",
					(String) marathonDetail.get("match_start_time"));
			marathonBundle.putString("match_stop_time",
					(String) marathonDetail.get("match_stop_time"));
			marathonBundle.putString("reward_explain",
					(String) marathonDetail.get("reward_explain"));
			marathonBundle.putString("match_explain",
					(String) marathonDetail.get("match_explain"));
			marathonBundle.putInt("enroll_status",
					(Integer) marathonDetail.get("enroll_status"));
			marathonBundle.putInt("gain_reward_status",
					(Integer) marathonDetail.get("gain_reward_status"));
			marathonBundle.putStringArrayList("show_img_url",
					(ArrayList) marathonDetail.get("show_img_url"));

			ArrayList manRankList = new ArrayList();
			manRankList.add((ArrayList) marathonDetail.get("man_rank_list"));
			marathonBundle.putParcelableArrayList("man_rank_list", manRankList);

			ArrayList womanRankList = new ArrayList();
			womanRankList.add((ArrayList) marathonDetail.get("woman_rank_list"));
			marathonBundle.putParcelableArrayList("woman_rank_list",
					womanRankList);

			marathonIntent.putExtras(marathonBundle);
			activity.startActivityForResult(marathonIntent, 1003);

			break;

		// arg1 is the enroll_id returned in the server's reply, and it is matched against recordId
		// in the created list. Nothing is removed while createdAdapter is still null.
		case 6: // enroll deleted
			ToastUtil.showToast(activity, msg.obj.toString());

			if (activity.createdAdapter != null) {
				activity.createdAdapter.removeRecord(msg.arg1);
			}

			break;

		default:
			break;
		}
	}
}
