// Stand-in for the AMap search SDK: a user's position to upload for nearby search.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class UploadInfo {
	int coordType;
	LatLonPoint point;
	String userID;

	public void setCoordType(int coordType) { this.coordType = coordType; }
	public void setPoint(LatLonPoint point) { this.point = point; }
	public void setUserID(String userID) { this.userID = userID; }
}
