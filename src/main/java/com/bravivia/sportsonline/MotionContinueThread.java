/*
 * Worker thread that sends the signed-in account's current position and bearing from routeTracker
 * to the server. The activity's motionContinueRunning flag is cleared on every exit path,
 * including the early return, and the reply is not acted on.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.HttpUtils;

class MotionContinueThread extends Thread {
	// 锁定SportActivity
	final SportActivity activity;

	// 构造函数
	MotionContinueThread(SportActivity ac)
	{
		activity = ac;
	}

	@Override
	public void run() {
		// Without an account or a GPS fix there is nothing to send, but the flag must still be
		// reset.
		if ( activity.userId == 0 || !activity.gpsReady )
		{
			// 标记已结束
			activity.motionContinueRunning = false;
			return;
		}
		
		// 发送服务器数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.userId));
		LatLng currentLoc = activity.routeTracker.getLocation();
		params.put("cur_lat", String.valueOf(currentLoc.latitude));
		params.put("cur_lng", String.valueOf(currentLoc.longitude));
		// 车头指向值
		params.put("cur_bearing", String.valueOf(activity.routeTracker.getBearing()));
		// 向服务器提交数据
		String result = HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/MotionContinue.php");
		// 检验数据
		if ( result.isEmpty() )
		{
			// 出现了一个网络错误，不做处理
		}
		
		// 标记已结束
		activity.motionContinueRunning = false;
	}
}
