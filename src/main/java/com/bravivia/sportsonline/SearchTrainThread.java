/*
 * Runs one training search request off the UI thread: it builds form parameters from the
 * activity's current filters, posts them, parses the train_list JSON array into HashMaps and
 * passes either the list or an error text to the handler. The filterVersion captured at
 * construction travels in each message's arg1 and guards the reset of activity.loading.
 * start_index is the number of trainings already loaded, so each run fetches the next page.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of trainings and posts it to activity.trainLoader, which appends it to
 * activity.trains.
 */
class SearchTrainThread extends Thread {
	final SearchTrainActivity activity;
	/**
	 * The filter version at creation, tied to every message and to the loading reset, so that
	 * output from a superseded filter is ignored.
	 */
	private final int version;
	
	SearchTrainThread(SearchTrainActivity activity) {
		this.activity = activity;
		this.version = activity.filterVersion;
	}
	
	private void sendResults(ArrayList<HashMap<String, Object>> results) {
		// what 2 marks a result page, which the handler drops if arg1 no longer matches
		// filterVersion.
		Message msg = Message.obtain(activity.trainLoader, 2);
		msg.obj = results;
		msg.arg1 = version;
		msg.sendToTarget();
	}
	
	private void sendErrorMessage(String info) {
		// what 1 carries a user-facing error text in obj.
		Message msg = Message.obtain(activity.trainLoader, 1);
		msg.obj = info;
		msg.arg1 = version;
		msg.sendToTarget();
	}
	
	@Override
	public void run() {  
		Map<String, String> params = new HashMap<String, String>();  
		// Optional filters are sent only when set: projectId and cityId when not -1, endDate when
		// not empty, and countyId unless it is 62; startDate and provinceId are always sent.
		if(activity.projectId != -1)
			params.put("project_id", String.valueOf(activity.projectId));
		
		params.put("start_date", String.valueOf(activity.startDate));	
		
		if(!activity.endDate.equals(""))
			params.put("end_date", String.valueOf(activity.endDate));
		
		params.put("province_id", String.valueOf(activity.provinceId));
		
		if(activity.cityId != -1)
			params.put("city_id", String.valueOf(activity.cityId));
		
		if(activity.countyId != 62)
			params.put("county_id", String.valueOf(activity.countyId));
		
		// This is the paging offset: with 20 trainings loaded, the request asks for entries from
		// index 20 on.
		params.put("start_index", String.valueOf(activity.trains.size()));
		
		String urlStr = "http://www.sports-api.example/SportsOnline/Main/SearchTrain.php";
		// This call blocks the thread until the post returns, and a null or empty response is
		// reported as a network error.
		String response = HttpUtils.postForm(params, "utf-8", urlStr);
		if(response != null && !response.isEmpty()) {
			try {
				ArrayList<HashMap<String, Object>> trainList = new ArrayList<HashMap<String, Object>>();
				JSONObject obj = new JSONObject(response);
				// A missing train_list or a missing field throws JSONException, which drops the
				// whole page and sends a parse error message instead.
				JSONArray array = obj.getJSONArray("train_list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject sportClubObj = (JSONObject) array.get(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Server fields are stored under train_-prefixed keys; for example,
					// course_price becomes train_price as a string.
					map.put("train_id", sportClubObj.getInt("train_id"));
					map.put("train_course_name", sportClubObj.getString("course_name"));
					map.put("train_propaganda", sportClubObj.getString("propaganda"));
					map.put("train_special1", sportClubObj.getString("course_special_1"));
					map.put("train_special2", sportClubObj.getString("course_special_2"));
					map.put("train_special3", sportClubObj.getString("course_special_3"));
					map.put("train_price", sportClubObj.getString("course_price"));
					map.put("train_max_count", sportClubObj.getInt("max_enroll_count"));
					map.put("train_cur_count", sportClubObj.getInt("cur_enroll_count"));
					map.put("train_course_type", sportClubObj.getInt("course_type"));
					map.put("train_start_date", sportClubObj.getString("start_date"));
					map.put("train_province_id", sportClubObj.getInt("province_id"));
					map.put("train_city_id", sportClubObj.getInt("city_id"));
					map.put("train_county_id", sportClubObj.getInt("county_id"));
					map.put("train_address", sportClubObj.getString("detailed_address"));
					map.put("train_show_image_url", sportClubObj.getString("show_image_url"));
					map.put("train_head_pic_url", sportClubObj.getString("coach_head_pic_url"));
					trainList.add(map);
				}

				sendResults(trainList);
			} catch (JSONException e) {
				e.printStackTrace();
				sendErrorMessage(activity.getString(R.string.json_parse_error));
			}
			
			// The loading flag is cleared on every path, so another load can start, unless a new
			// filter has started its own load since.
			if(version == activity.filterVersion)
				activity.loading = false;
		} else {
			sendErrorMessage(activity.getString(R.string.network_error));
			if(version == activity.filterVersion)
				activity.loading = false;
		}
		
	}
}
