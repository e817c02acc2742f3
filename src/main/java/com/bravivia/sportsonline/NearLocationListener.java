/*
 * Receives AMap location updates for the nearby-people page and passes each good fix, as a
 * LatLonPoint, to both of the activity's searches.
 */
package com.bravivia.sportsonline;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 定位成功后上传自己的位置并搜索附近的人
 */
class NearLocationListener implements AMapLocationListener {
	final NearPeopleActivity activity;

	NearLocationListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 marks a good fix. A null location or any other code only shows the
		// location-failed toast and starts no search.
		if (location != null && location.getErrorCode() == 0) {
			LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
			activity.searchUsersNear(point);
			activity.searchNearby(point);
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.near_people_location_failed));
		}
	}
}
