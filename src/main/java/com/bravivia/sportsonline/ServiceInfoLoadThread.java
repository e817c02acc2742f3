/*
 * Background thread that fetches one venue service's details by the activity's serviceId through a
 * form POST. It copies the fields of the JSON reply into the activity's serviceInfo map and sets
 * dataLoaded. It then sends code 2 to placeServiceHelper so the view is redrawn. Failures send
 * code 1 with text to show as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class ServiceInfoLoadThread extends Thread {
	final PlaceServiceInfoActivity activity;
	
	ServiceInfoLoadThread(PlaceServiceInfoActivity activity) {
		this.activity = activity;
	}
	
	private void notifySuccess() {
		activity.placeServiceHelper.obtainMessage(2)
				.sendToTarget();
	}
	
	private void notifyError(String msg) {
		Message message = activity.placeServiceHelper
				.obtainMessage(1);
		message.obj = msg;
		message.sendToTarget();
	}
	
	@Override
	public void run() {
		String httpResponse = null;
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("service_id", activity.serviceId);
		httpResponse = HttpUtils.postForm(dataMap, "utf-8",
				"http://www.sports.example/SportsOnline/Main/GetVenueServiceDetailed.php");
		try {
			// A null or empty body means the request failed. Nothing is parsed, and dataLoaded
			// keeps its previous value.
			if (httpResponse == null || httpResponse.isEmpty()) {
				notifyError(activity.getString(R.string.network_error));
				return;
			}
			JSONObject jsonResponse = new JSONObject(httpResponse);
			// Every field is stored before dataLoaded is set and code 2 is sent, so refreshView
			// sees complete data. The map mixes String values with the int values used for the
			// three limit fields.
			if (jsonResponse.getString("status").equals("0")) {
				activity.serviceInfo.put("service_id", jsonResponse.getString("service_id"));
				activity.serviceInfo.put("venue_name", jsonResponse.getString("venue_name"));
				activity.serviceInfo.put("service_name", jsonResponse.getString("service_name"));
				activity.serviceInfo.put("service_time_start", jsonResponse.getString("service_time_start"));
				activity.serviceInfo.put("service_time_end", jsonResponse.getString("service_time_end"));
				activity.serviceInfo.put("service_price", jsonResponse.getString("service_price"));
				// getInt throws JSONException when a value is not numeric. Fields already put stay
				// in the map, and the decode_error toast is shown instead of a refresh.
				activity.serviceInfo.put("sex_limit", jsonResponse.getInt("sex_limit"));
				activity.serviceInfo.put("age_limit", jsonResponse.getInt("age_limit"));
				activity.serviceInfo.put("fit_crowd", jsonResponse.getInt("fit_crowd"));
				activity.serviceInfo.put("buy_tips", jsonResponse.getString("buy_tips"));
				activity.serviceInfo.put("service_week", jsonResponse.getString("service_week"));
				activity.serviceInfo.put("evaluate_star", jsonResponse.getString("evaluate_star"));
				activity.serviceInfo.put("evaluate_count", jsonResponse.getString("evaluate_count"));
				activity.dataLoaded = true;
				notifySuccess();
			} else {
				// A failure reply shows the raw status value rather than a message text.
				notifyError(jsonResponse.getString("status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyError(activity.getString(R.string.decode_error));
		}
	}
}
