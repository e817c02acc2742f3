/*
 * Runs one coach search off the main thread for SearchCoachActivity. run reads the activity's
 * filter fields into a form, posts it, parses the coach_list JSON into maps and hands the batch to
 * activity.coachLoader as message 2, or hands an error text over as message 1. Each parsed coach
 * is also appended directly to activity.coaches on this worker thread, so the UI thread shares
 * that list. The requesting flag is cleared once the reply has been handled.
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

class CoachSearchTask extends Thread {
	
	final SearchCoachActivity activity;
	
	CoachSearchTask(SearchCoachActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Message 1 carries a text that SearchCoachHandler shows as a toast.
	 */
	private void sendError(String msg) {
		Message m = Message.obtain(activity.coachLoader, 1);
		m.obj = msg;
		m.sendToTarget();
	}
	
	/**
	 * Message 2 carries only this batch, plus in arg1 the sport id returned by the server, which
	 * the handler compares with the current sportId before redrawing.
	 */
	private void sendCoaches(ArrayList<HashMap<String, Object>> coaches, int sportId) {
		Message m = Message.obtain(activity.coachLoader, 2);
		m.obj = coaches;
		m.arg1 = sportId;
		m.sendToTarget();
	}
	
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("project_id", String.valueOf(activity.sportId));
		params.put("province_id", String.valueOf(activity.provinceId));
		if(activity.cityId != -1)
			params.put("city_id", String.valueOf(activity.cityId));
		// The offset is the number of coaches already loaded, so each call fetches the next page;
		// with 20 coaches loaded, start_index is 20.
		params.put("start_index", String.valueOf(activity.coaches.size()));
		// The time filters are nested. time_limit is sent only together with a weekday from 0 to
		// 6, and duration_limit only when a start hour from 6 to 21 is also set. For example,
		// weekDay 7 drops all three filters.
		if(activity.weekDay >= 0 && activity.weekDay < 7){
			params.put("week_limit", String.valueOf(activity.weekDay));
			if(activity.startTime >= 6 && activity.startTime < 22){
				params.put("time_limit", String.valueOf(activity.startTime));
				if(activity.duration > 0 && activity.duration <= 4)
					params.put("duration_limit", String.valueOf(activity.duration));
			}
		}
		// placeId 0 allows both the cost filter and the county filter, 1 allows only the county
		// filter, and any other value sends no address limit.
		if(activity.placeId == 0){
			params.put("teach_address_limit", String.valueOf(activity.placeId));
			//场地费用限制
			if(activity.freeOnly == 0 || activity.freeOnly == 1)
				params.put("field_cost", String.valueOf(activity.freeOnly));
			//区县限制
			if(activity.countyId >= 0 && activity.countyId <= 61)
				params.put("county_bit_id", String.valueOf(activity.countyId));
		}else if(activity.placeId == 1){
			params.put("teach_address_limit", String.valueOf(activity.placeId));
			if(activity.countyId >= 0 && activity.countyId <= 61)
				params.put("county_bit_id", String.valueOf(activity.countyId));
		}
		// Only 1 or 2 sends sex_limit; any other value leaves sex unfiltered.
		if(activity.coachSex == 1 || activity.coachSex == 2)
			params.put("sex_limit", String.valueOf(activity.coachSex));
		params.put("sort_type", String.valueOf(activity.sortId));
		// This network call blocks, and the check below treats a null or empty reply as no
		// connection.
		String str=HttpUtils.postForm(params,"utf-8","http://www.sportsapp.example/SportsOnline/Main/SearchCoach.php"); 
		if(null != str && !str.isEmpty()){
			try {
				ArrayList<HashMap<String, Object>> coaches = new ArrayList<HashMap<String, Object>>();
				JSONObject jsonObject = new JSONObject(str);
				// getJSONArray and the typed getters throw JSONException when a field is missing
				// or has the wrong type, which ends the whole batch with json_error; coaches
				// already added to activity.coaches stay there.
				JSONArray coachList = jsonObject.getJSONArray("coach_list");
				for(int i = 0; i < coachList.length(); i++){
					JSONObject jsonCoach = (JSONObject)coachList.get(i);
					HashMap<String, Object> coach = new HashMap<String, Object>();
					int coachId = jsonCoach.getInt("coach_id");
					int cityId = jsonCoach.getInt("city_id");
					String headPicURL = jsonCoach.getString("head_pic_url");
					String name = jsonCoach.getString("coach_name");
					int sex = jsonCoach.getInt("coach_sex");
					int projectId = jsonCoach.getInt("teach_project");
					int teachAge = jsonCoach.getInt("teach_age");
					int enterVenue = jsonCoach.getInt("enter_venue_status");
					int costSelf = jsonCoach.getInt("field_cost_status");
					double evaluateScore = jsonCoach.getDouble("evaluate_score");
					int evaluateCount = jsonCoach.getInt("evaluate_count");
					int doorServiceStatus = jsonCoach.getInt("door_service_status");
					int doorServiceAreaLow = jsonCoach.getInt("door_service_area_low");
					int doorServiceAreaHigh = jsonCoach.getInt("door_service_area_high");
					String price = jsonCoach.getString("price");
					coach.put("coach_id", coachId);
					coach.put("city_id", cityId);
					coach.put("head_pic_url", headPicURL);
					coach.put("coach_name", name);
					coach.put("coach_sex", sex);
					coach.put("teach_project", projectId);
					coach.put("teach_age", teachAge);
					coach.put("enter_venue_status", enterVenue);
					coach.put("field_cost_status", costSelf);
					coach.put("evaluate_score", evaluateScore);
					coach.put("evaluate_count", evaluateCount);
					coach.put("door_service_status", doorServiceStatus);
					coach.put("door_service_area_low", doorServiceAreaLow);
					coach.put("door_service_area_high", doorServiceAreaHigh);
					coach.put("price", price);
					// Each coach goes both into the shared list the adapter reads and into the
					// batch sent to the handler, where the batch size decides noMore.
					activity.coaches.add(coach);
					coaches.add(coach);
				}
				int sportId = jsonObject.getInt("project_id");
				sendCoaches(coaches, sportId);
			}catch (JSONException e) {
				e.printStackTrace();
				sendError(activity.getString(R.string.json_error));
			}
			// This is reached after either a successful parse or a JSON error, so a new request
			// can start in both cases.
			activity.requesting = false;
		}else{
			sendError(activity.getString(R.string.check_net));
			activity.requesting = false;
		}
	}
}
