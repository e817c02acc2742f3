/*
 * Receives a location fix and, when it succeeded, hands the coordinates to the activity for upload
 * and a nearby search; otherwise it ends the locating state.
 */
package com.bravivia.sportsonline;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.bravivia.sportsonline.util2.ToastUtil;

class AddUserLocationListener implements AMapLocationListener {

	final AddUserActivity activity;

	AddUserLocationListener(AddUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 marks a successful fix; a null or failed fix clears locating, shows a
		// toast and hides the wait dialog.
		if ((location != null)
				&& (location.getErrorCode() == 0)) {
			LatLonPoint lp = new LatLonPoint(location.getLatitude(),
					location.getLongitude());

			activity.uploadLocation(lp);
			activity.searchNearby(lp);
		} else {
			activity.locating = false;
			ToastUtil.showToast(activity, activity.getString(R.string.string_location_error));
			activity.hideWaitDialog();
		}
	}

}
