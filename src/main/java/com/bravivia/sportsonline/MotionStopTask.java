/*
 * Uploads a finished session's totals and its cached track points, then applies the server's reply
 * locally. run builds a form from the constructor's totals plus the live location, attaches the
 * cached points for sessionId as a JSON track_list and posts it. On status "0" it saves the
 * challenge totals to sportDatabase, stores medals and shoe distance through dbHelper and posts
 * message 7 with the motion-day count. Any other outcome posts message 8. SportHandler handles
 * both by dismissing progress and clearing uploading, then calls completeMotion with false for 7
 * and true for 8.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.bravivia.sportsonline.entity.MotionPointDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.util2.HttpUtils;

class MotionStopTask implements Runnable {

	final SportActivity activity;
	private float distance;
	private int duration;
	private int stepCount;
	private String startTime;
	private String stopTime;
	private int avgPace;
	private float avgSpeed;
	private float consume;
	private int sessionId;

	/**
	 * Arguments in order are distance, duration, step count, start and stop time strings, average
	 * pace, average speed, consumption, and the session id used to look up cached points.
	 */
	public MotionStopTask(SportActivity mainactivity, float f, int i, int j, String s, String s2, int k, float f2, float f3, int l) {
		distance = 0.0F;
		duration = 0;
		stepCount = 0;
		startTime = "";
		stopTime = "";
		avgPace = 0;
		avgSpeed = 0.0F;
		consume = 0.0F;
		sessionId = 0;
		activity = mainactivity;
		distance = f;
		duration = i;
		stepCount = j;
		startTime = s;
		stopTime = s2;
		avgPace = k;
		avgSpeed = f2;
		consume = f3;
		sessionId = l;
	}

	/**
	 * Message 8 makes SportHandler finish the motion through completeMotion(true).
	 */
	private void sendStopFailure() {
		activity.handler.sendEmptyMessage(8);
	}

	/**
	 * Message 7 puts the day count in arg1; SportHandler saves it through settings.saveMotionDays
	 * before completing with false.
	 */
	private void sendMotionDays(int i) {
		Message msg = Message.obtain(activity.handler,7);
		msg.arg1 = i;
		msg.sendToTarget();
	}

	public void run() {

		if(activity.userId == 0 || activity.gpsReady == false){
			sendStopFailure();
			return;
		}

		Map map;
		map = new HashMap();
		map.put("account_id",String.valueOf(activity.userId));
		LatLng latlng = activity.routeTracker.getLocation();
		map.put("cur_lat", String.valueOf(latlng.latitude));
		map.put("cur_lng", String.valueOf(latlng.longitude));
		map.put("cur_bearing", String.valueOf(activity.routeTracker.getBearing()));
		map.put("motion_type", String.valueOf(activity.motionRecord.getMotionType()));
		map.put("motion_distance", String.valueOf(distance));
		map.put("motion_duration", String.valueOf(duration));
		map.put("step_count", String.valueOf(stepCount));
		map.put("start_time", startTime);
		map.put("stop_time", stopTime);
		map.put("avg_pace", String.valueOf(avgPace));
		map.put("avg_speed", String.valueOf(avgSpeed));
		map.put("motion_consume", String.valueOf(consume));
		ArrayList arraylist = activity.dbHelper.getMotionCaches(activity.userId, sessionId);
		// When there are no cached points, the track_list field is left out of the form entirely.
		if(arraylist != null && !arraylist.isEmpty()){
			JSONArray jsonarray = new JSONArray();
			for(int i=0;i<arraylist.size();i++){
				MotionPointDataBean motionpointdata = (MotionPointDataBean)arraylist.get(i);
				JSONObject jsonobject = new JSONObject();
				// A point whose JSON put fails is dropped and the loop goes on, so the uploaded
				// track can hold fewer points than the cache; pause_status is sent as 1 or 0.
				try{
					jsonobject.put("lat", motionpointdata.getLatLng().latitude);
					jsonobject.put("lng", motionpointdata.getLatLng().longitude);
					jsonobject.put("speed", motionpointdata.getSpeed());
					jsonobject.put("duration", motionpointdata.getDuration());
					jsonobject.put("distance", motionpointdata.getDistance());
					jsonobject.put("step", motionpointdata.getSteps());
					jsonobject.put("altitude", motionpointdata.getAltitude());
					jsonobject.put("pause_status", motionpointdata.isPaused() ? 1 : 0);
					jsonarray.put(jsonobject);
				}catch(JSONException jsonexception){
					jsonexception.printStackTrace();
				}
			}
			map.put("track_list", jsonarray.toString());
		}
		String s = HttpUtils.postForm(map, "utf-8", "http://www.motionserver.example/SportsOnline/Main/MotionStop.php");
		if(s.isEmpty()){
			sendStopFailure();
		}else{
			try{
				JSONObject jsonobject1 = new JSONObject(s);
				// The status is compared as a string, and any value other than "0" counts as a
				// failure.
				if(jsonobject1.getString("status").equals("0")){
					int k = jsonobject1.getInt("motion_days");

					// update challenge data
					HashMap map2 = new HashMap();
					map2.put("challenge_cur_walk", jsonobject1.getInt("challenge_cur_walk"));
					map2.put("challenge_goal_walk", jsonobject1.getInt("challenge_goal_walk"));
					map2.put("challenge_cur_run", jsonobject1.getInt("challenge_cur_run"));
					map2.put("challenge_goal_run", jsonobject1.getInt("challenge_goal_run"));
					map2.put("challenge_cur_ride", jsonobject1.getInt("challenge_cur_ride"));
					map2.put("challenge_goal_ride", jsonobject1.getInt("challenge_goal_ride"));
					map2.put("gain_reward_challenge_name", jsonobject1.getString("gain_reward_challenge_name"));
					map2.put("total_walk_step", jsonobject1.getInt("total_walk_step"));
					map2.put("total_run_distance", jsonobject1.getInt("total_run_distance"));
					map2.put("total_ride_distance", jsonobject1.getInt("total_ride_distance"));
					// Saved before the medals are parsed, so a missing medal_list key still leaves
					// these totals stored, even though message 8 is then posted.
					activity.sportDatabase.saveMotionDataMap(map2);

					JSONArray jsonarray1 = jsonobject1.getJSONArray("medal_list");
					int l = jsonarray1.length();
					if(l > 0){
						ArrayList medalList = new ArrayList();
						for(int i1=0;i1<l;i1++){
							JSONObject jsonobject2 = (JSONObject)jsonarray1.get(i1);
							HashMap map1 = new HashMap();
							// Server keys are renamed to local names here; for example, medal_id
							// is stored as _id.
							map1.put("_id", jsonobject2.getString("medal_id"));
							map1.put("activated_time", jsonobject2.getString("medal_activated_time"));
							map1.put("motion_duration", jsonobject2.getString("medal_motion_duration"));
							map1.put("get_ranking", jsonobject2.getString("medal_get_ranking"));
							medalList.add(map1);				
						}
						activity.dbHelper.saveUserMedals(activity.userId, medalList);
					}
					int j1 = jsonobject1.getInt("shoes_serial");
					// A serial of 0 or below means no shoes are linked, and shoes_motion_distance
					// is then not read.
					if(j1 > 0){
						int k1 = jsonobject1.getInt("shoes_motion_distance");
						activity.dbHelper.updateUserShoesMotionDistance(j1, k1);
					}
					sendMotionDays(k);
				}else{
					sendStopFailure();
				}
			}catch(JSONException e){
				e.printStackTrace();
				sendStopFailure();
			}
		}
	}
}
