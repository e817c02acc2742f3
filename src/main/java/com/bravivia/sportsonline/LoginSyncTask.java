/*
 * Logs the stored account in against the server on a background thread and, when the reply has
 * status "0" and seteddata 1, caches the returned account, profile, motion-session, group and
 * medal data through the activity's helpers. A missing reply, any other status or seteddata, or a
 * JSON error sends the activity straight on with toNextForm. After caching, motion records saved
 * offline for the account are read from the database and posted to the activity's handler as
 * message 1013. UiMessageHandler then starts a MotionSyncTask to upload them, so on this path
 * moving on waits for that upload's outcome.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Message;

import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Thread, so callers start it with start() and all of run executes off the handler's
 * thread, reading and writing through the shared activity's helpers.
 */
class LoginSyncTask extends Thread {
	final MainActivity activity;

	LoginSyncTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Hands the records to the activity's handler h under code 1013 with the account id in arg1,
	 * so the upload is launched from the handler's thread; msg.obj holds the same list reference,
	 * not a copy.
	 */
	private void sendSyncRequest(final int accountId,
			final ArrayList motionRecords) {
		final Message msg = Message.obtain(activity.h, 1013);
		msg.obj = motionRecords;
		msg.arg1 = accountId;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		final Map args = new HashMap();
		final String username = activity.accountHelper.getUsername();
		final String password = activity.accountHelper.getPassword();
		args.put("username", username);
		args.put("password", password);
		final String url = "http://api.sportsservice.example/SportsOnline/Main/Login.php";
		final String charset = "utf-8";
		// Both a null and an empty reply count as failure and skip every caching step.
		final String jsonStr = HttpUtils.postForm(args, charset, url);
		if (jsonStr == null || jsonStr.isEmpty()) {
			activity.toNextForm();
		} else {
			try {
				final JSONObject jsonObj = new JSONObject(jsonStr);
				final String status = jsonObj.getString("status");
				// Status is read as a string, so only the exact text "0" continues; anything else
				// advances with nothing saved.
				if (!status.equals("0")) {
					activity.toNextForm();
				} else {
					// Only a value of exactly 1 continues; any other value advances without
					// caching anything.
					final int seted = jsonObj.getInt("seteddata");
					if (seted != 1) {
						activity.toNextForm();
					} else {
						// String fields go into account and numeric fields into profile, and both
						// maps are saved together once every read for them has succeeded.
						final HashMap account = new HashMap();
						final HashMap profile = new HashMap();
						int accountId = jsonObj.getInt("account_id");
						profile.put("account_id", accountId);
						account.put("account", jsonObj.getString("account"));
						account.put("nick_name", jsonObj.getString("nickname"));
						account.put("birthday", jsonObj.getString("birthday"));
						account.put("height", jsonObj.getString("height"));
						account.put("weight", jsonObj.getString("weight"));
						account.put("head_pic_url",
								jsonObj.getString("head_pic_url"));
						account.put("signature", jsonObj.getString("signature"));
						profile.put("seted_data", seted);
						profile.put("sex", jsonObj.getInt("sex"));
						profile.put("birth_city",
								jsonObj.getInt("birth_city"));
						profile.put("motion_days", jsonObj.getInt("motion_days"));
						profile.put("follow_count",
								jsonObj.getInt("follow_count"));
						profile.put("fans_count", jsonObj.getInt("fans_count"));
						profile.put("red_packet", jsonObj.getInt("red_packet"));
						JSONArray listObj = jsonObj
								.getJSONArray("favorite_sport_list");
						// The list is flattened into numbered keys: a two-item list gives
						// favorite_sports_count 2 plus favorite_sports_id_0 and
						// favorite_sports_id_1, so readers need the count to know how many keys
						// exist.
						int count = listObj.length();
						profile.put("favorite_sports_count", count);
						for (int i = 0; i < count; ++i) {
							JSONObject itemObj = (JSONObject) listObj.get(i);
							profile.put(
									String.format("favorite_sports_id_%d", i),
									itemObj.getInt("favorite_sport_list_id"));
						}
						profile.put("shoes_serial",
								jsonObj.getInt("shoes_serial"));
						account.put("shoes_icon", jsonObj.getString("shoes_icon"));
						// Each get call above throws JSONException on a missing key, so this save
						// is reached only when every account and profile field parsed.
						activity.userDataHelper.saveUserDataMaps(account, profile);
						// A missing key among these throws before the session is written, but
						// after the user data above has already been saved.
						activity.motionDataHelper.saveMotionSession(jsonObj.getInt("motion_type"),
								jsonObj.getInt("motion_near_show_type"),
								jsonObj.getInt("challenge_goal_walk"),
								jsonObj.getInt("challenge_goal_run"),
								jsonObj.getInt("challenge_goal_ride"),
								jsonObj.getInt("challenge_cur_walk"),
								jsonObj.getInt("challenge_cur_run"),
								jsonObj.getInt("challenge_cur_ride"),
								jsonObj.getInt("challenge_difficulty_range"),
								jsonObj.getString("gain_reward_challenge_name"),
								jsonObj.getInt("total_walk_step"),
								jsonObj.getInt("total_run_distance"),
								jsonObj.getInt("total_ride_distance"));
						//检索我所在的跑团信息，保存为缓存数据。
						int groupId = jsonObj.getInt("group_id");
						// A group_id of zero or below skips group caching entirely; this task
						// neither writes nor clears a previously saved group map.
						if (groupId > 0) {
							HashMap map = new HashMap();
							map.put("group_id", groupId);
							//跑团审核状态：{0：等待审核，1：审核失败，2：审核通过}
							int group_audit_state = jsonObj.getInt("group_audit_state");
							map.put("audit_state", group_audit_state);
							map.put("group_name", jsonObj.getString("group_name"));
							map.put("group_type", jsonObj.getInt("group_type"));
							map.put("group_position", jsonObj.getInt("group_position"));
							map.put("group_synopsis", jsonObj.getString("group_synopsis"));							
							map.put("group_icon_url", jsonObj.getString("group_icon_url"));							
							map.put("province_id", jsonObj.getInt("group_province_id"));
							map.put("city_id", jsonObj.getInt("group_city_id"));
							map.put("member_count", jsonObj.getInt("group_member_count"));
							map.put("max_member_count", jsonObj.getInt("group_max_member_count"));
							map.put("join_authentication_state", jsonObj.getInt("group_join_authentication_state"));							
							// Which extra keys are stored depends on the audit state: states 0 and
							// 1 add the applicant details, 1 also adds the failure message, 2 adds
							// notice, rankings and totals, and any other value keeps only the
							// common fields.
							if (group_audit_state == 0) {
								map.put("applicant_name", jsonObj.getString("group_applicant_name"));
								map.put("contact_phone_number", jsonObj.getString("group_contact_phone_number"));
								map.put("email_address", jsonObj.getString("group_email_address"));
								map.put("id_card_url", jsonObj.getString("group_id_card_url"));
							} else if (group_audit_state == 1) {
								map.put("applicant_name", jsonObj.getString("group_applicant_name"));
								map.put("contact_phone_number", jsonObj.getString("group_contact_phone_number"));
								map.put("email_address", jsonObj.getString("group_email_address"));
								map.put("id_card_url", jsonObj.getString("group_id_card_url"));
								map.put("audit_fail_msg", jsonObj.getString("group_audit_fail_msg"));
							} else if (group_audit_state == 2) {
								map.put("group_notice", jsonObj.getString("group_notice"));
								map.put("country_walk_ranking", jsonObj.getInt("group_country_walk_ranking"));
								map.put("country_run_ranking", jsonObj.getInt("group_country_run_ranking"));
								map.put("country_ride_ranking", jsonObj.getInt("group_country_ride_ranking"));
								// Group totals are read with getLong, unlike the account totals
								// above, which use getInt.
								map.put("total_walk_step", jsonObj.getLong("group_total_walk_step"));
								map.put("total_run_distance", jsonObj.getLong("group_total_run_distance"));
								map.put("total_ride_distance", jsonObj.getLong("group_total_ride_distance"));
							}
							activity.groupHelper.saveMap(map);
						}
						JSONArray medalList = jsonObj.getJSONArray("medal_list");
						int mCount = medalList.length();
						// An empty medal list skips saveUserMedals entirely.
						if (mCount > 0) {
							ArrayList medals = new ArrayList();
							for (int i = 0; i < mCount; ++i) {
								JSONObject medalObj = (JSONObject) medalList.get(i);
								Map map = new HashMap();
								// Every medal field, including the id stored under _id, is read
								// with getString.
								map.put("_id", medalObj.getString("medal_id"));
								map.put("activated_time",
										medalObj.getString("medal_activated_time"));
								map.put("motion_duration",
										medalObj.getString("medal_motion_duration"));
								map.put("get_ranking",
										medalObj.getString("medal_get_ranking"));
								medals.add(map);
							}
							activity.dbHelper.saveUserMedals(accountId, medals);
						}
						//检查是否存在离线存储的运动数据，若有则同步到服务器保存，否则直接退出到下一个Activity
						Cursor cursor = activity.dbHelper.getDelaySyncMotionData(accountId);
						if (cursor == null || !cursor.moveToFirst()) {
							activity.toNextForm();
						} else {
							ArrayList records = new ArrayList();
							// The do-while reads the row that moveToFirst already positioned
							// before advancing, so a single-row cursor yields exactly one record.
							do {
								final MotionRecord record = new MotionRecord();
								record.motionType = cursor.getInt(cursor
										.getColumnIndex("motion_type"));
								record.motionDistance = cursor.getFloat(cursor
										.getColumnIndex("motion_distance"));
								record.motionDuration = cursor.getInt(cursor
										.getColumnIndex("motion_duration"));
								record.motionStep = cursor.getInt(cursor
										.getColumnIndex("motion_step"));
								records.add(record);
							} while (cursor.moveToNext());
							// toNextForm is not called here; advancing is left to the handler once
							// the upload reports back.
							sendSyncRequest(accountId, records);
						}
					}
				}
			} catch (JSONException e1) {
				// Any missing or wrongly typed key lands here, after whatever was saved before the
				// failing read.
				e1.printStackTrace();
				activity.toNextForm();
			}
		}
	}
}
