/*
 * Background thread that reports a motion start to the server, sending the motion type from
 * sportDatabase along with the current location and bearing. activity.motionStartRunning is
 * cleared on every exit path, whatever the reply.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.HttpUtils;

class MotionStartThread extends Thread {

	final SportActivity activity;

	MotionStartThread(SportActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {

		// With no account or no ready GPS fix nothing is sent, but the flag is still cleared.
		if(activity.userId == 0 || activity.gpsReady == false){
			activity.motionStartRunning = false;
			return;
		}

		Map map;
		map = new HashMap();
		map.put("account_id",String.valueOf(activity.userId));
		// The type comes from sportDatabase here, while MotionStopTask reads it from motionRecord.
		map.put("motion_type", String.valueOf(activity.sportDatabase.getMotionType()));
		LatLng latlng = activity.routeTracker.getLocation();
		map.put("cur_lat", String.valueOf(latlng.latitude));
		map.put("cur_lng", String.valueOf(latlng.longitude));
		map.put("cur_bearing", String.valueOf(activity.routeTracker.getBearing()));
		String s = HttpUtils.postForm(map, "utf-8", "http://www.motionserver.example/SportsOnline/Main/MotionStart.php");
		if(s.isEmpty()){
			activity.motionStartRunning = false; 
		}else{
			activity.motionStartRunning = false;
		}
	}
}
