/*
 * Receives location fixes for the hall screen: a non-null fix with error code 0 starts a weather
 * query for its city, while a null or failed fix sets pendingLocation and clears
 * locationRequested.
 */
package com.bravivia.sportsonline;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class HallLocationListener implements AMapLocationListener {
	final TabSportHallActivity activity;

	HallLocationListener(final TabSportHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(final AMapLocation location) {
		if (location != null && location.getErrorCode() == 0) {
			final String city = location.getCity();
			this.activity.queryWeather(city);
		} else {
			this.activity.pendingLocation = true;
			this.activity.locationRequested = false;
		}
	}
}
