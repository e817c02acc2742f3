/*
 * Supplies the position upload for the nearby service. It returns null unless a user is signed in
 * and GPS is ready; otherwise it returns the routeTracker location with coordinate type 1 and the
 * user id as text.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;

class UploadInfoProvider implements UploadInfoCallback {

	// 锁定父级活动
	final SportActivity activity;
	// 构造函数
	UploadInfoProvider(SportActivity ac)
	{
		activity = ac;
	}

	@Override
	public UploadInfo OnUploadInfoCallback() {
		UploadInfo result = null;
		if ( activity.userId != 0 )
		{
			if ( activity.gpsReady )
			{
				// 登录后，GPS信号OK，则定期上传数据
				result = new UploadInfo();
				result.setCoordType(1);
				LatLng currentLoc = activity.routeTracker.getLocation();
				result.setPoint(new LatLonPoint(currentLoc.latitude, currentLoc.longitude));
				// The id is formatted with %d, so userId 42 is uploaded as the string "42".
				result.setUserID(String.format("%d", activity.userId));
			}
		}
		return result;
	}

}
