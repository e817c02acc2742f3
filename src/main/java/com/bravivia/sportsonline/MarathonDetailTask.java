/*
 * Fetches the marathon detail of one challenge for the current account with a form POST. It copies
 * the JSON reply into a flat HashMap and posts it to tabHandler as message 5, where the handler
 * opens MarathonDetailActivity. Failures post message 1 with toast text. It runs the same request,
 * status check and flag handling as the challenge detail task. The payload differs: run progress
 * and scores replace the walk, run and ride figures, and the two rank lists are split by gender
 * with richer entries. activity.requestingFlag is cleared on the empty-reply path and again after
 * the parse attempt.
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

class MarathonDetailTask implements Runnable {

	final ChallengeRecordActivity activity;

	private int challengeId = 0;
	private int challengeRecordId = 0;

	public MarathonDetailTask(ChallengeRecordActivity activity,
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

		// An empty reply counts as failure. The flag is cleared before this return, because the
		// reset at the end of run() is not reached from here.
		String result = HttpUtils.postForm(params, "utf-8",
				"https://www.sports-data.example/SportsOnline/Main/GetMarathonDetail.php");
		if (result.isEmpty()) {
			sendToast(activity.getString(R.string.query_error));

			activity.requestingFlag = false;
			return;
		}

		try {
			JSONObject jsonBody = new JSONObject(result);

			int status = jsonBody.getInt("status");

			// Status 0 means success. Any other value shows the server's msg, and a missing status
			// throws into the catch below.
			if (status == 0) {
				HashMap<String, Object> detail = new HashMap<String, Object>();

				int challengeRecordId = jsonBody
						.getInt("challenge_record_id");
				detail.put("challenge_record_id", challengeRecordId);

				int challengeId = jsonBody.getInt("challenge_id");
				detail.put("challenge_id", challengeId);

				String challenge_name = jsonBody.getString("challenge_name");
				// Stored as match_name, the key the handler's marathon case reads.
				detail.put("match_name", challenge_name);

				int challenge_status = jsonBody.getInt("challenge_status");
				detail.put("challenge_status", challenge_status);

				int challenge_cycle_type = jsonBody
						.getInt("challenge_cycle_type");
				detail.put("challenge_cycle_type", challenge_cycle_type);

				int cur_run = jsonBody.getInt("cur_run");
				detail.put("cur_run", cur_run);

				int goal_run = jsonBody.getInt("goal_run");
				detail.put("goal_run", goal_run);

				// week_score, best_score and cur_duration are read only by this task, and case 5
				// copies them into the Bundle.
				int week_score = jsonBody.getInt("week_score");
				detail.put("week_score", week_score);

				int best_score = jsonBody.getInt("best_score");
				detail.put("best_score", best_score);

				int cur_duration = jsonBody.getInt("cur_duration");
				detail.put("cur_duration", cur_duration);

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

				// Only the show_img_url strings are kept, in server order. An empty array yields
				// an empty list, not null.
				JSONArray showArray = jsonBody.getJSONArray("show_img_list");
				ArrayList<String> showImgUrls = new ArrayList<String>();
				int showImgLength = showArray.length();
				if (showImgLength > 0) {
					for (int i = 0; i < showImgLength; i++) {
						JSONObject showImgUrl = (JSONObject) showArray
								.get(i);
						showImgUrls
								.add(showImgUrl
										.getString("show_img_url"));
					}

				}
				detail.put("show_img_url", showImgUrls);

				// Each entry drops the man_ prefix from its keys, giving account_id, head_url,
				// nick_name, motion_score and record_date. The woman list below is reshaped into
				// exactly the same keys.
				JSONArray manRankArray = jsonBody
						.getJSONArray("man_rank_list");
				ArrayList<HashMap<String, Object>> manRankList = new ArrayList<HashMap<String, Object>>();
				int manRankLength = manRankArray.length();
				if (manRankLength > 0) {
					for (int i = 0; i < manRankLength; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject manRank = (JSONObject) manRankArray
								.get(i);
						map.put("account_id",
								manRank.getInt("man_account_id"));
						map.put("head_url",
								manRank.getString("man_head_url"));
						map.put("nick_name",
								manRank.getString("man_nick_name"));
						map.put("motion_score",
								manRank.getInt("man_motion_score"));
						map.put("record_date",
								manRank.getString("man_record_date"));
						manRankList.add(map);
					}
				}
				detail.put("man_rank_list", manRankList);

				JSONArray womanRankArray = jsonBody
						.getJSONArray("woman_rank_list");
				ArrayList<HashMap<String, Object>> womanRankList = new ArrayList<HashMap<String, Object>>();
				int womanRankLength = womanRankArray.length();
				if (womanRankLength > 0) {
					for (int i = 0; i < womanRankLength; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject womanRank = (JSONObject) womanRankArray
								.get(i);
						map.put("account_id",
								womanRank.getInt("woman_account_id"));
						map.put("head_url",
								womanRank.getString("woman_head_url"));
						map.put("nick_name",
								womanRank.getString("woman_nick_name"));
						map.put("motion_score",
								womanRank.getInt("woman_motion_score"));
						map.put("record_date",
								womanRank.getString("woman_record_date"));
						womanRankList.add(map);
					}
				}
				detail.put("woman_rank_list", womanRankList);

				// Sent only if every field and every rank entry parsed. A missing key in any one
				// entry discards the whole detail and shows response_error.
				sendMarathonDetail(detail);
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

	private void sendMarathonDetail(HashMap<String, Object> detail) {
		// Code 5 selects the marathon case in ChallengeRecordHandler, which starts the screen with
		// request code 1003.
		Message message = Message.obtain(activity.tabHandler, 5);
		message.obj = detail;
		message.sendToTarget();
	}

	private void sendToast(String text) {
		// Code 1 selects the toast case. The handler calls toString on obj, so the text must not
		// be null.
		Message message = Message.obtain(activity.tabHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}
}
