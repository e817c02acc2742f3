/*
 * Fetches one page of sparring partners in the background. run builds form fields from the
 * activity's filter fields, posts them, parses the JSON reply into maps, appends them to
 * sparringList and sends the page to the loader handler. A failed request or a parse failure
 * becomes a what 1 message with a string-resource text. The loading flag is cleared once the
 * request returns, whatever the outcome.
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

class SparringSearchThread extends Thread {
	final SparringActivity activity;
	
	SparringSearchThread(SparringActivity a) {
		activity = a;
	}
	
	/**
	 * what 1 is the error case; the handler shows the text as a toast.
	 */
	private void sendStringMessage(String str) {
		Message msg = Message.obtain(activity.loader, 1);
		msg.obj = str;
		msg.sendToTarget();
	}
	
	/**
	 * what 2 carries only this page's rows, plus in arg1 the project id echoed by the server,
	 * which the handler compares with the current sport.
	 */
	private void sendListMessage(ArrayList<HashMap<String, Object>> list, int id) {
		Message msg = Message.obtain(activity.loader, 2);
		msg.obj = list;
		msg.arg1 = id;
		msg.sendToTarget();
	}
	
	public void run() {
		Map<String, String> formParams = new HashMap<String, String>();
		formParams.put("project_id", String.valueOf(activity.sportId));
		formParams.put("province_id", String.valueOf(activity.provinceId));
		// A city id of -1 sends no city_id field at all.
		if (activity.cityId != -1) {
			formParams.put("city_id", String.valueOf(activity.cityId));
		}
		// The offset is the number of rows already held, so each call asks for the next page; e.g.
		// 40 rows held sends start_index 40.
		formParams.put("start_index", String.valueOf(activity.sparringList.size()));
		// The filters nest. time_limit is sent only with a week day in 0..6, and duration_limit
		// only when the start hour is also in 6..21 and the length is in 1..4.
		if(activity.weekDay >= 0 && activity.weekDay < 7){
			formParams.put("week_limit", String.valueOf(activity.weekDay));//选中
			if(activity.startTime >= 6 && activity.startTime < 22){// 6~22
				formParams.put("time_limit", String.valueOf(activity.startTime));//选中
				if(activity.length > 0 && activity.length <= 4){
					formParams.put("duration_limit", String.valueOf(activity.length));//选中
				}
			}
		}	
		// placeId 0 also sends field_cost when freeOnly is 0 or 1. placeId 1 sends only the
		// county, and other values send neither teach_address_limit nor county_bit_id.
		if(activity.placeId == 0){
		formParams.put("teach_address_limit", String.valueOf(activity.placeId));
			//选中
			if(activity.freeOnly == 0 || activity.freeOnly == 1){
				formParams.put("field_cost", String.valueOf(activity.freeOnly));
			}
			if(activity.countyId >= 0 && activity.countyId <= 61){
				formParams.put("county_bit_id", String.valueOf(activity.countyId));//选中
			}
		}else if(activity.placeId == 1){
			formParams.put("teach_address_limit", String.valueOf(activity.placeId));
			if(activity.countyId >= 0 && activity.countyId <= 61){
				formParams.put("county_bit_id", String.valueOf(activity.countyId));//选中
			}
		}
		// Sex 0 sends no sex_limit.
		if(activity.sex == 1 || activity.sex == 2){
			formParams.put("sex_limit", String.valueOf(activity.sex));//选中
		}
		formParams.put("sort_type", String.valueOf(activity.sortId));
		String response = HttpUtils.postForm(formParams, "utf-8", "http://www.sports-host.example/SportsOnline/Main/SearchSparring.php");
		// A null or empty reply is reported as a connection timeout.
		if (response != null && !response.isEmpty()) {
			try {
				ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
				JSONObject result = new JSONObject(response);
				JSONArray data = result.getJSONArray("sparring_list");
				for (int i = 0; i < data.length(); i++) {
					JSONObject sparring = (JSONObject)(data.get(i));
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("sparring_id", sparring.getInt("sparring_id"));// 陪练员id
					map.put("city_id", sparring.getInt("city_id"));
					map.put("head_pic_url", sparring.getString("head_pic_url"));// 头像url
					map.put("sparring_name", sparring.getString("sparring_name"));// 陪练员姓名
					map.put("sparring_sex", sparring.getInt("sparring_sex"));// 陪练员性别
					map.put("teach_project", sparring.getInt("teach_project"));// 教学项目
					map.put("teach_age", sparring.getInt("teach_age"));// 教学年龄
					map.put("enter_venue_status",sparring.getInt("enter_venue_status"));// 支持进场馆
					map.put("field_cost_status",sparring.getInt("field_cost_status"));// 支持包场地
					map.put("evaluate_score",sparring.getDouble("evaluate_score"));// 评价总分
					map.put("evaluate_count",sparring.getInt("evaluate_count"));// 评价总数
					map.put("door_service_status", sparring.getInt("door_service_status"));// 是否支持上门
					map.put("door_service_area_low", sparring.getInt("door_service_area_low"));// 上门费区域定价
					map.put("door_service_area_high", sparring.getInt("door_service_area_high"));// 上门费区域定价
					map.put("price",sparring.getInt("price"));// 每节课最低单价
					// Rows are added to sparringList on this background thread before the handler
					// is told; temp holds just this page for the handler's size checks.
					activity.sparringList.add(map);
					temp.add(map);
				}
				sendListMessage(temp, result.getInt("project_id"));		
			} catch (JSONException e) {
				// Rows appended before the parse failure stay in sparringList.
				e.printStackTrace();
				sendStringMessage(activity.getString(R.string.str_network_error));
			}
			activity.loading = false;
		} else {
			sendStringMessage(activity.getString(R.string.str_connected_time_out));
			activity.loading = false;
		}
	}

}
