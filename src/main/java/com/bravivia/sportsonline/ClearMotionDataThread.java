/*
 * Worker thread that posts the current account id to the server's clear-motion-data endpoint; the
 * reply is ignored.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import com.bravivia.sportsonline.util2.HttpUtils;

class ClearMotionDataThread extends Thread {
	// 锁定SportActivity
	final SportActivity activity;

	// 构造函数
	ClearMotionDataThread(SportActivity ac)
	{
		activity = ac;
	}

	@Override
	public void run() {
		// Skips the request when userId is 0, meaning no account is signed in.
		if ( activity.userId == 0 )
		{
			return;
		}
		
		
		// 发送服务器数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.userId));
		// 向服务器提交数据
		HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/ClearMotionData.php");
	}
}
