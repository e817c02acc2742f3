/*
 * Loads one page of the account's joined challenge records with a form POST. Each JSON item
 * becomes a HashMap, and the page is posted to tabHandler as message 2, or a toast as message 1 on
 * failure. Paging is keyed by record id: activity.pendingCount is sent as the reference and then
 * overwritten with the last record id of the page. joinedLoaded marks the end of the data, and
 * joinedLoading is cleared on the empty-reply path and after parsing.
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

class ChallengeRecordListTask implements Runnable {

	final ChallengeRecordActivity activity;

	ChallengeRecordListTask(ChallengeRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.lastUserId));
		// pendingCount holds a record id, not a count. For example, if the previous page ended
		// with record 118, this request sends 118.
		params.put("refer_challenge_record_id",
				String.valueOf(activity.pendingCount));

		String result = HttpUtils.postForm(params, "utf-8",
				"https://www.sports-data.example/SportsOnline/Main/GetChallengeRecord.php");
		if (result.isEmpty()) {
			sendToast(activity.getString(R.string.query_error));
			
			activity.joinedLoading = false;
			return;
		}

		try {
			JSONObject jsonBody = new JSONObject(result);

			JSONArray recordList = jsonBody
					.getJSONArray("challenge_record_list");
			int listCount = recordList.length();
			// a page shorter than 30 records means there is nothing more to load
			if (listCount < 30) {
				activity.joinedLoaded = true;
			}

			// An empty page still posts message 2, but with a null obj instead of an empty list.
			if (listCount > 0) {
				ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < listCount; i++) {
					JSONObject item = (JSONObject) recordList.get(i);

					HashMap<String, Object> map = new HashMap<String, Object>();
					int challengeRecordId = item.getInt("record_id");
					map.put("challenge_record_id", challengeRecordId);

					int challengeId = item.getInt("challenge_id");
					map.put("challenge_id", challengeId);

					int challengeType = item.getInt("challenge_type");
					map.put("challenge_type", challengeType);

					String challengeName = item.getString("challenge_name");
					map.put("challenge_name", challengeName);

					// enroll_time is stored under the key challenge_time.
					String challengeTime = item.getString("enroll_time");
					map.put("challenge_time", challengeTime);

					int rewardCount = item.getInt("red_packet_reward");
					map.put("red_packet_reward", rewardCount);

					int rewardStatus = item.getInt("reward_status");
					map.put("reward_status", rewardStatus);

					int completeStatus = item.getInt("complete_status");
					map.put("complete_status", completeStatus);

					list.add(map);

					// Only the last item moves the cursor, so an empty page leaves pendingCount
					// where it was.
					if (i == listCount - 1) {
						activity.pendingCount = challengeRecordId;
					}
				}

				sendRecordList(list);
			} else {
				sendRecordList((ArrayList<HashMap<String, Object>>) null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(activity.getString(R.string.response_error));
		}

		activity.joinedLoading = false;
	}

	private void sendRecordList(ArrayList<HashMap<String, Object>> list) {
		Message message = Message.obtain(activity.tabHandler, 2);
		message.obj = list;
		message.sendToTarget();
	}

	private void sendToast(String text) {
		Message message = Message.obtain(activity.tabHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}
}
