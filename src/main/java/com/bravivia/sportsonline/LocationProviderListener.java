/*
 * Location listener that ignores position and status updates and reacts only when the provider is
 * switched: disabling sets GPS state 1 and shows the GPS dialog, enabling sets state 2.
 */
package com.bravivia.sportsonline;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationProviderListener implements LocationListener {

	// 锁定父线程
	final SportActivity activity;

	// 构造函数
	LocationProviderListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
		// 告知GPS服务已经被关闭
		activity.setGpsState(1);
		// 设定GPS状态为未就绪
		activity.showGpsDialog();
	}

	@Override
	public void onProviderEnabled(String provider) {
		// 通知GPS服务已被打开
		activity.setGpsState(2);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
