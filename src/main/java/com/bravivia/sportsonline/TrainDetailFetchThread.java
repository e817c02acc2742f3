/*
 * Worker thread that posts the activity's trainId to the detail endpoint, copies the JSON reply
 * into the activity's trainInfo map and reports through taskHelper. Message 2 means trainInfo is
 * filled and dataLoaded set; message 1 carries text in obj, either a network or parse error string
 * or the server's own status value. trainInfo is written on this thread before the message is
 * sent, so showTrainInfo runs after the copy finishes.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class TrainDetailFetchThread extends Thread {

	final TrainingInfoActivity activity;

	TrainDetailFetchThread(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	private void notifySuccess() {

		// 2: data loaded
		final Message msg = Message.obtain(activity.taskHelper, 2);
		msg.sendToTarget();
	}

	private void notifyError(String error) {

		// 1: error text in obj
		final Message msg = Message.obtain(activity.taskHelper, 1);
		msg.obj = error;
		msg.sendToTarget();
	}

	@Override
	public void run() {

		// Only train_id is sent, as a form field encoded in UTF-8.
		Map params = new HashMap();
		params.put("train_id", activity.trainId);

		String response = HttpUtils
				.postForm(
						params,
						"utf-8",
						"http://api.sports.example/SportsOnline/Main/GetTrainDetailed.php");
		// A null or empty body counts as a network failure before any parsing.
		if (response == null || response.isEmpty()) {

			notifyError(activity.getString(R.string.msg_network_error));
			return;
		}
		try {
			JSONObject JSON = new JSONObject(response);

			// Status "0" is success; any other value becomes the toast text itself.
			if (JSON.getString("status").equals("0")) {
				// 成功填充数据集
				activity.trainInfo
						.put("train_id", JSON.getString("train_id"));
				activity.trainInfo.put("train_name",
						JSON.getString("course_name"));
				activity.trainInfo.put("train_project_id",
						JSON.getString("project_id"));
				activity.trainInfo.put(
						"train_propaganda", JSON.getString("propaganda"));
				activity.trainInfo.put("train_special1",
						JSON.getString("course_special_1"));
				activity.trainInfo.put("train_special2",
						JSON.getString("course_special_2"));
				activity.trainInfo.put("train_special3",
						JSON.getString("course_special_3"));
				activity.trainInfo.put("train_price",
						JSON.getString("course_price"));
				activity.trainInfo.put("train_max_count",
						JSON.getString("max_enroll_count"));
				activity.trainInfo.put("train_cur_count",
						JSON.getString("cur_enroll_count"));
				activity.trainInfo.put("train_fit_crowd",
						JSON.getString("fit_crowd"));
				activity.trainInfo.put("train_course_type",
						JSON.getString("course_type"));
				activity.trainInfo.put("train_course_count",
						JSON.getString("course_count"));
				activity.trainInfo.put("train_start_date",
						JSON.getString("start_date"));
				activity.trainInfo.put("train_end",
						JSON.getString("end_date"));
				activity.trainInfo.put("train_plan",
						JSON.getString("course_planned"));
				activity.trainInfo.put("train_province_id",
						JSON.getString("province_id"));
				activity.trainInfo.put("train_city_id",
						JSON.getString("city_id"));
				activity.trainInfo.put("train_county_id",
						JSON.getString("county_id"));
				activity.trainInfo.put("train_address",
						JSON.getString("detailed_address"));
				activity.trainInfo.put("train_traffic",
						JSON.getString("traffic_help"));
				activity.trainInfo.put("train_synopsis",
						JSON.getString("course_synopsis"));
				activity.trainInfo.put("train_note",
						JSON.getString("special_note"));
				activity.trainInfo.put("train_show_image",
						JSON.getString("show_image_url"));
				activity.trainInfo.put("train_head_image",
						JSON.getString("head_pic_url"));
				activity.trainInfo.put("train_coach_name",
						JSON.getString("coach_name"));
				activity.trainInfo.put("train_coach_sex",
						JSON.getString("coach_sex"));
				activity.trainInfo.put("train_coach_age",
						JSON.getString("coach_age"));
				activity.trainInfo.put("train_coach_height",
						JSON.getString("coach_height"));
				activity.trainInfo.put("train_coach_weight",
						JSON.getString("coach_weight"));
				activity.trainInfo.put("train_coach_teach_age",
						JSON.getString("teach_age"));
				activity.trainInfo.put("train_evaluate_star",
						JSON.getString("evaluate_star"));

				// Set before notifying, so it is already true when the success message goes out.
				activity.dataLoaded = true;
				notifySuccess();
			} else {

				notifyError(JSON.getString("status"));
			}
		} catch (JSONException e) {

			e.printStackTrace();
			notifyError(activity.getString(R.string.msg_error));
			return;
		}
	}

}
