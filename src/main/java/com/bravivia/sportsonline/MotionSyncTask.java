/*
 * Uploads one account's offline motion records as a flat form post. When the reply names the same
 * non-zero account as the one stored locally, it saves the returned motion days, challenge
 * progress and totals. It runs on a thread started by UiMessageHandler for message 1013 and
 * reports back with 1014, whose handler deletes the offline records and advances.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MotionSyncTask implements Runnable {
	final MainActivity activity;
	private int accountId;
	private ArrayList records;

	public MotionSyncTask(MainActivity activity, final int accountId,
			final ArrayList records) {
		super();
		this.accountId = 0;
		this.records = null;
		this.activity = activity;
		this.accountId = accountId;
		this.records = records;
	}

	private void notifySyncFinished(final int accountId) {
		final Message msg = Message.obtain(activity.h, 1014);
		msg.arg1 = accountId;
		msg.sendToTarget();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		// A null or empty list advances without a request and without sending 1014, so no offline
		// rows are deleted.
		if (records == null || records.isEmpty()) {
			activity.toNextForm();
		} else {
			final Map args = new HashMap();
			args.put("account_id", String.valueOf(accountId));
			args.put("record_count", String.valueOf(records.size()));
			// Records become indexed keys: two records give record_count 2 and motion_type_0
			// through step_count_1, with motionStep sent as step_count.
			for (int i = 0; i < records.size(); ++i) {
				MotionRecord r = (MotionRecord) records.get(i);
				args.put(String.format("motion_type_%d", i),
						String.valueOf(r.motionType));
				args.put(String.format("motion_distance_%d", i),
						String.valueOf(r.motionDistance));
				args.put(String.format("motion_duration_%d", i),
						String.valueOf(r.motionDuration));
				args.put(String.format("step_count_%d", i),
						String.valueOf(r.motionStep));
			}
			final String url = "http://api.sportsservice.example/SportsOnline/Main/SyncMotionData.php";
			final String charset = "utf-8";
			final String jsonStr = HttpUtils.postForm(args, charset, url);
			if (jsonStr == null || jsonStr.isEmpty()) {
				activity.toNextForm();
			} else {
				try {
					final JSONObject jsonObj = new JSONObject(jsonStr);
					int uid = jsonObj.getInt("account_id");
					// For account 0 or a different account nothing is saved, yet 1014 is still
					// sent with the server's uid, so the handler deletes offline data for that id.
					if (uid != 0
							&& uid == this.activity.userDataHelper.getAccountId()) {
						int md = jsonObj.getInt("motion_days");
						this.activity.userDataHelper.saveMotionDays(md);
						final HashMap map = new HashMap();
						map.put("challenge_cur_walk",
								jsonObj.getInt("challenge_walk_data"));
						map.put("challenge_cur_run",
								jsonObj.getInt("challenge_run_data"));
						map.put("challenge_cur_ride",
								jsonObj.getInt("challenge_ride_data"));						
						map.put("gain_reward_challenge_name",
								jsonObj.getString("gain_reward_challenge_name"));
						map.put("total_walk_step",
								jsonObj.getInt("total_walk_step"));
						map.put("total_run_distance",
								jsonObj.getInt("total_run_distance"));
						map.put("total_ride_distance",
								jsonObj.getInt("total_ride_distance"));
						this.activity.motionDataHelper.saveMotionDataMap(map);
					}
					notifySyncFinished(uid);
				} catch (JSONException e) {
					e.printStackTrace();
					activity.toNextForm();
				}
			}
		}
	}

}
