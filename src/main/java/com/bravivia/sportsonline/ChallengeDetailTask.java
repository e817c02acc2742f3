/*
 * Fetches the detail of one challenge for the current account with a form POST, copies the JSON
 * reply into a flat HashMap and posts it to the activity's tabHandler as message 4. Any failure is
 * posted as message 1 with toast text instead. The request sends lastUserId from the activity and
 * the two ids given to the constructor. run() clears activity.requestingFlag on the empty-reply
 * path and again after the parse attempt, so the activity can start another request. The map keys
 * written here are the ones ChallengeRecordHandler copies into the detail screen's Bundle.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class ChallengeDetailTask implements Runnable {

	/**
	 * Supplies the account id, the shared requestingFlag and the handler that receives every
	 * result posted from run().
	 */
	final ChallengeRecordActivity activity;

	/**
	 * Sent as challenge_id and challenge_record_id. They are fixed at construction and only read
	 * afterwards.
	 */
	private int challengeId = 0;
	private int challengeRecordId = 0;

	public ChallengeDetailTask(ChallengeRecordActivity activity,
			int challengeId, int challengeRecordId) {
		super();
		this.activity = activity;
		this.challengeId = challengeId;
		this.challengeRecordId = challengeRecordId;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.lastUserId));
		params.put("challenge_id", String.valueOf(challengeId));
		params.put("challenge_record_id", String.valueOf(challengeRecordId));

		// An empty reply string counts as a failed request. The flag must be cleared before this
		// early return, because the reset at the end of run() is never reached from here.
		String result = HttpUtils
				.postForm(params, "utf-8",
						"https://www.sports-data.example/SportsOnline/Main/GetChallengeDetail.php");
		if (result.isEmpty()) {
			sendToast(activity.getString(R.string.query_error));

			activity.requestingFlag = false;
			return;
		}

		try {
			JSONObject jsonBody = new JSONObject(result);

			// getInt throws JSONException when status is missing or not numeric. That lands in the
			// catch below and shows response_error.
			int status = jsonBody.getInt("status");

			// Only status 0 is success. Any other value shows the server's own msg text as a
			// toast.
			if (status == 0) {
				HashMap<String, Object> detail = new HashMap<String, Object>();

				int challengeRecordId = jsonBody
						.getInt("challenge_record_id");
				detail.put("challenge_record_id", challengeRecordId);

				int challengeId = jsonBody.getInt("challenge_id");
				detail.put("challenge_id", challengeId);

				String challenge_name = jsonBody.getString("challenge_name");
				// Stored under match_name, not challenge_name, because that is the key the handler
				// reads when it fills the Bundle.
				detail.put("match_name", challenge_name);

				int challenge_status = jsonBody.getInt("challenge_status");
				detail.put("challenge_status", challenge_status);

				int challenge_cycle_type = jsonBody
						.getInt("challenge_cycle_type");
				detail.put("challenge_cycle_type", challenge_cycle_type);

				int cur_walk = jsonBody.getInt("cur_walk");
				detail.put("cur_walk", cur_walk);

				int cur_run = jsonBody.getInt("cur_run");
				detail.put("cur_run", cur_run);

				int cur_ride = jsonBody.getInt("cur_ride");
				detail.put("cur_ride", cur_ride);

				int goal_walk = jsonBody.getInt("goal_walk");
				detail.put("goal_walk", goal_walk);

				int goal_run = jsonBody.getInt("goal_run");
				detail.put("goal_run", goal_run);

				int goal_ride = jsonBody.getInt("goal_ride");
				detail.put("goal_ride", goal_ride);

				int difficulty_range = jsonBody.getInt("difficulty_range");
				detail.put("difficulty_range", difficulty_range);

				int match_remain_time = jsonBody
						.getInt("match_remain_time");
				detail.put("match_remain_time", match_remain_time);

				String start_time = jsonBody
						.getString("match_start_time");
				detail.put("match_start_time", start_time);

				String end_time = jsonBody
						.getString("match_stop_time");
				detail.put("match_stop_time", end_time);

				String reward_explain = jsonBody
						.getString("reward_explain");
				detail.put("reward_explain", reward_explain);

				String match_explain = jsonBody.getString("match_explain");
				detail.put("match_explain", match_explain);

				int enroll_status = jsonBody.getInt("enroll_status");
				detail.put("enroll_status", enroll_status);

				int gain_reward_status = jsonBody
						.getInt("gain_reward_status");
				detail.put("gain_reward_status", gain_reward_status);

				// Each element must be an object holding show_img_url, and only the URL strings
				// are kept, in server order. An empty array gives an empty list, not null.
				JSONArray showArray = jsonBody.getJSONArray("show_img_list");
				ArrayList<String> showImgUrls = new ArrayList<String>();
				int showImgLength = showArray.length();
				if (showImgLength > 0) {
					for (int i = 0; i < showImgLength; i++) {
						JSONObject showImgUrl = (JSONObject) showArray
								.get(i);
						showImgUrls.add(showImgUrl.getString("show_img_url"));
					}

				}
				detail.put("show_img_url", showImgUrls);

				// All three rank lists are reshaped the same way: each entry maps nick_name and
				// motion_data. Here motion_data takes walk_step, and below it takes run_distance
				// or ride_distance.
				JSONArray walkRankArray = jsonBody
						.getJSONArray("walk_rank_list");
				ArrayList<HashMap<String, Object>> walkRankList = new ArrayList<HashMap<String, Object>>();
				int walkRankLength = walkRankArray.length();
				if (walkRankLength > 0) {
					for (int i = 0; i < walkRankLength; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject walkRank = (JSONObject) walkRankArray
								.get(i);
						map.put("nick_name",
								walkRank.getString("walk_nick_name"));
						map.put("motion_data",
								walkRank.getInt("walk_step"));
						walkRankList.add(map);
					}
				}
				detail.put("walk_rank_list", walkRankList);

				JSONArray runRankArray = jsonBody
						.getJSONArray("run_rank_list");
				ArrayList<HashMap<String, Object>> runRankList = new ArrayList<HashMap<String, Object>>();
				int runRankLength = runRankArray.length();
				if (runRankLength > 0) {
					for (int i = 0; i < runRankLength; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject runRank = (JSONObject) runRankArray.get(i);
						map.put("nick_name",
								runRank.getString("run_nick_name"));
						map.put("motion_data",
								runRank.getInt("run_distance"));
						runRankList.add(map);
					}
				}
				detail.put("run_rank_list", runRankList);

				JSONArray rideRankArray = jsonBody
						.getJSONArray("ride_rank_list");
				ArrayList<HashMap<String, Object>> rideRankList = new ArrayList<HashMap<String, Object>>();
				int rideRankLength = rideRankArray.length();
				if (rideRankLength > 0) {
					for (int i = 0; i < rideRankLength; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject rideRank = (JSONObject) rideRankArray
								.get(i);
						map.put("nick_name",
								rideRank.getString("ride_nick_name"));
						map.put("motion_data",
								rideRank.getInt("ride_distance"));
						rideRankList.add(map);
					}
				}
				detail.put("ride_rank_list", rideRankList);

				// Reached only when every field above parsed. A single missing key throws, and
				// then no detail is sent at all, only the response_error toast.
				sendDetail(detail);
			} else {
				String msg = jsonBody.getString("msg");
				sendToast(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(activity.getString(R.string.response_error));
		}

		// Reached after success, after a non-zero status, or after a parse error.
		activity.requestingFlag = false;
	}

	/**
	 * Code 4 selects the handler case that opens ChallengeDetailActivity with these values.
	 */
	private void sendDetail(HashMap<String, Object> detail) {
		Message message = Message.obtain(activity.tabHandler, 4);
		message.obj = detail;
		message.sendToTarget();
	}

	/**
	 * Code 1 selects the toast case. The text goes in obj and must not be null, because the
	 * handler calls toString on it.
	 */
	private void sendToast(String text) {
		Message message = Message.obtain(activity.tabHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}
}
