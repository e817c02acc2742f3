/*
 * Background thread that posts the user-data form to the server and handles the reply. It builds
 * form fields from the activity's values and sends them with HttpUtils.postForm. On status "0" it
 * saves the returned profile and challenge data to preferences, sets result 1001, may start the
 * step counter service and finishes the activity. Every outcome message, errors included, is
 * passed to the activity's handler instead of being shown from this thread.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Message;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.service.StepCounterService;
import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitUserDataThread extends Thread {

	final SetUserDataActivity activity;

	SubmitUserDataThread(SetUserDataActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts the text as message code 1 to activity.dialogHelper; ToastHandler shows code-1
	 * messages as toasts.
	 */
	private void sendMessage(String str) {
		Message msg = Message.obtain(activity.dialogHelper, 1);
		msg.obj = str;
		msg.sendToTarget();
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		String submitUrl = "http://www.sports-service.example/SportsOnline/Main/SetUserData.php";
		String result = "";
		params.put("username", activity.userName);
		params.put("nickname", activity.sportsSummary);
		params.put("sex", String.valueOf(activity.gender));
		params.put("birthday", activity.birthday);
		// Floats are sent in Java's float text form, so 165.5 becomes "165.5".
		params.put("height", String.valueOf(activity.height));
		params.put("weight", String.valueOf(activity.weight));
		// The names array only decides the branch; the count and ids come from favoriteSportIds.
		if (activity.favoriteSportsNames == null
				|| activity.favoriteSportsNames.length <= 0) {
			// no favourites chosen: submit a single default sport id
			params.put("favorite_sport_count", "1");
			String idPrefix = "favorite_sport_id_";
			String name = String.format("%s%d", idPrefix, 0);
			int sportsIdInt = 10024;				
			String sportsIdStr = String.valueOf(sportsIdInt);
			params.put(name, sportsIdStr);
		} else {
			params.put("favorite_sport_count",
					String.valueOf(activity.favoriteSportIds.length));
			// Fields are numbered from 0: ids {3, 7} give favorite_sport_count "2",
			// favorite_sport_id_0 "3" and favorite_sport_id_1 "7".
			for (int j = 0; j < activity.favoriteSportIds.length; j++) {
				String idPrefix = "favorite_sport_id_";
				String name = String.format("%s%d", idPrefix, j);
				int sportsIdInt = activity.favoriteSportIds[j];
				String sportsIdStr = String.valueOf(sportsIdInt);
				params.put(name, sportsIdStr);
			}
		}
		result = HttpUtils.postForm(params, "utf-8", submitUrl);
		// A null or empty reply is reported with the intent_break string, and nothing is saved.
		if (result == null || result.isEmpty()) {
			sendMessage(activity
					.getString(R.string.intent_break));
			return;
		}

		try {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(result);
			// Status "0" means success. Any other status only shows the server's "mes" text and
			// keeps the activity open.
			if (jsonObject.getString("status").equals("0")) {					
				UserDataPreferences userDataPreferences = new UserDataPreferences(
						activity);
				HashMap<String, String> userDataStrMap = new HashMap<String, String>();
				HashMap<String, Integer> userDataIntMap = new HashMap<String, Integer>();
				// Some server keys are stored under different local names; for example, "nickname"
				// becomes "nick_name".
				userDataStrMap.put("account", jsonObject.getString("account"));
				userDataStrMap.put("nick_name", jsonObject.getString("nickname"));
				userDataStrMap.put("birthday", jsonObject.getString("birthday"));
				userDataStrMap.put("height", jsonObject.getString("height"));
				userDataStrMap.put("weight", jsonObject.getString("weight"));
				userDataStrMap.put("head_pic_url", jsonObject.getString("head_pic_url"));
				userDataStrMap.put("signature", jsonObject.getString("signature"));
				userDataIntMap.put("seted_data", 1);
				userDataIntMap.put("sex", jsonObject.getInt("sex"));
				// Each entry's favorite_sport_list_id is stored as favorite_sports_id_0,
				// favorite_sports_id_1 and so on, with the count under favorite_sports_count.
				JSONArray jsonArray = jsonObject.getJSONArray("favorite_sport_list");
				userDataIntMap.put("favorite_sports_count", jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = (JSONObject)jsonArray.get(i);				
					String name = String.format("favorite_sports_id_%d", i);
					userDataIntMap.put(name, obj.getInt("favorite_sport_list_id"));				
				}
				userDataPreferences.saveUserDataMaps(userDataStrMap, userDataIntMap);

				// This runs after the user maps are saved. A missing challenge key therefore
				// throws after that save, and the profile stays stored while the parse-failed text
				// is shown.
				MotionDataPreferences motionDataPreferences = new MotionDataPreferences(activity);
				motionDataPreferences.saveMotionSession(0,0,jsonObject.getInt("challenge_goal_walk"),
					                                    jsonObject.getInt("challenge_goal_run"),
				                                        jsonObject.getInt("challenge_goal_ride"),
				                                        jsonObject.getInt("challenge_cur_walk"),
				                                        jsonObject.getInt("challenge_cur_run"),
				                                        jsonObject.getInt("challenge_cur_ride"),
				                                        jsonObject.getInt("challenge_difficulty_range"),
				                                        "",0,0,0);
				
				sendMessage(jsonObject.getString("mes"));
				activity.setResult(1001);		

				// The step counter service starts only when the saved motion preferences have
				// auto-step enabled.
				if(motionDataPreferences.isAutoStep()) {
					Intent intent = new Intent(activity,StepCounterService.class);
				    activity.startService(intent);
				}
				
				activity.finish();
			} else {
				sendMessage(jsonObject.getString("mes"));
			}
		} catch (JSONException e) {
			// Any missing or wrongly typed key in the reply ends up here and is reported as a
			// parse failure.
			e.printStackTrace();
			sendMessage(activity
					.getString(R.string.toast_text_of_parse_json_failed));
		}
	}
}
