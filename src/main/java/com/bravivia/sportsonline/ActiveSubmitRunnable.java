/*
 * Background job that posts the new activity form to the server and reports back through the
 * activity's message methods. It reads form text and selected ids from the activity's views and
 * fields, and the reply JSON decides the outcome. On success, the returned activity data is sent
 * as code 2 before the toast-and-finish code 0.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ActiveSubmitRunnable implements Runnable {
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveSubmitRunnable(FamousTeamCreateActiveActivity ctx){
		activity = ctx;
	}
	
	@Override
	public void run() {
		
		Map<String,String> params= new HashMap<String,String>();
		
		params.put("account_id", String.valueOf(activity.dataHelper.getAccountId()));
		params.put("activity_name", activity.titleText.getText().toString());
		params.put("activity_type", String.valueOf(activity.selectedIndex));
		
		params.put("province_id", String.valueOf(activity.selectedProvinceIndex));
		params.put("city_id", String.valueOf(activity.selectedCityIndex));
		params.put("detail_address", activity.descText.getText().toString());
		
		// Each time value is the formatted date, a space, the time field's text and ":00". A time
		// text of 09:30, for example, makes the value end in 09:30:00.
		params.put("start_time", activity.formatDate(activity.beginDateText.getText().toString())+ " " + activity.endTimeText.getText().toString() + ":00");
		params.put("stop_time", activity.formatDate(activity.endDateText.getText().toString())+ " " + activity.endHourText.getText().toString() + ":00");
		params.put("activity_explain", activity.introText.getText().toString());
		
		String ret = HttpUtils.postForm(
				params,
				"utf-8",
				"http://www.appserver.example/SportsOnline/Main/PublishGroupActivity.php");
		
		// A null or empty reply counts as a network failure. In that case submitting is re-enabled
		// here and the error text is posted as code 1.
		if (ret != null && !ret.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(ret);

				if (jsonObject.getInt("status") == 0) {
					String msgString = jsonObject.getString("msg");
					
					Bundle data = new Bundle();
					data.putInt("activity_id", jsonObject.getInt("activity_id"));
					data.putString("activity_name", jsonObject.getString("activity_name"));
					data.putInt("province_id", jsonObject.getInt("province_id"));
					data.putInt("city_id", jsonObject.getInt("city_id"));
					data.putString("start_time", jsonObject.getString("start_time"));
					data.putString("stop_time", jsonObject.getString("stop_time"));
					data.putString("publish_time", jsonObject.getString("publish_time"));
					
					// Order matters here: code 2 sets the activity result before code 0 finishes
					// the activity.
					activity.sendBundleMessage(2, data);
					
					activity.sendStringMessage(0, msgString);
				} else {
					activity.sendStringMessage(1, jsonObject.getString("msg"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			activity.canSubmit = true;
			activity.sendStringMessage(1, activity.getString(R.string.network_error));
		}
		
	}

}
