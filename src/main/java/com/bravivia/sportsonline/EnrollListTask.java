/*
 * Loads one page of the user's enrollments from the entry service. It builds a ChallengeRecord for
 * each item and posts the page to tabHandler as message 3, or a toast as message 1.
 * activity.pageCount is the paging cursor: it is sent as refer_record_id and then set to the id of
 * the page's last record. createdLoading is cleared on the empty-reply path and after parsing, and
 * createdLoaded is set only by an empty page.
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

class EnrollListTask implements Runnable {

	final ChallengeRecordActivity activity;

	EnrollListTask(ChallengeRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dida_id", String.valueOf(activity.lastUserId));
		params.put("refer_record_id", String.valueOf(activity.pageCount));

		String result = HttpUtils.postForm(params, "utf-8",
				"https://www.entry-service.example/entry/getenrolllist");
		if (result.isEmpty()) {
			sendToast(activity.getString(R.string.query_error));
			activity.createdLoading = false;
			return;
		}

		try {
			JSONObject jsonBody = new JSONObject(result);

			JSONArray challengeList = jsonBody.getJSONArray("enroll_list");
			int listCount = challengeList.length();
			// Unlike the joined list, a short page leaves createdLoaded false here. The end is
			// detected only when a later request returns zero items.
			if (listCount == 0) {
				activity.createdLoaded = true;
			}

			if (listCount > 0) {
				ArrayList<ChallengeRecord> list = new ArrayList<ChallengeRecord>();

				for (int i = 0; i < listCount; i++) {
					JSONObject item = (JSONObject) challengeList.get(i);

					ChallengeRecord record = new ChallengeRecord(activity);

					// recordId, taken from id, is the value both the paging cursor and the
					// adapter's removeRecord match on.
					record.recordId = item.getInt("id");
					record.challengeId = item.getInt("race_id");
					record.userId = item.getInt("race_group_id");
					record.reward = item.getString("entry_name");
					// enroll_fee arrives as a JSON string and is parsed to a float.
					record.distance = Float.parseFloat(item
							.getString("enroll_fee"));
					record.status = item.getInt("pay_status");

					record.name = item.getString("race_name");
					record.endTime = item.getString("group_name");
					record.startTime = item.getString("start_time");

					list.add(record);

					if (i == listCount - 1) {
						activity.pageCount = record.recordId;
					}
				}

				sendEnrollList(list);
			} else {
				// An empty page posts message 3 with a null obj. The adapter's addRecords ignores
				// a null list.
				sendEnrollList((ArrayList<ChallengeRecord>) null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			sendToast(activity.getString(R.string.response_error));
		}

		activity.createdLoading = false;
	}

	private void sendEnrollList(ArrayList<ChallengeRecord> list) {
		Message message = Message.obtain(activity.tabHandler, 3);
		message.obj = list;
		message.sendToTarget();
	}

	private void sendToast(String text) {
		Message message = Message.obtain(activity.tabHandler, 1);
		message.obj = text;
		message.sendToTarget();
	}
}
