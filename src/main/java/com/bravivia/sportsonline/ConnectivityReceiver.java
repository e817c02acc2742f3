/*
 * Broadcast receiver that asks the activity to show countdown 1 only while motionRecord reports
 * status 1 and at least one contact exists; in every other case the broadcast is ignored.
 */
package com.bravivia.sportsonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	ConnectivityReceiver(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果处于运动状态
		if (activity.motionRecord.getStatus() == 1) {
			// 如果联系人存在
			if (!activity.contactList.isEmpty()) {
				// 告知联系人，网络失败
				activity.showCountdown(1);
			}
		}
	}
}
