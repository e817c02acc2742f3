// Stand-in for the AMap search SDK's obfuscated UploadInfo: the same upload under its short names.
package com.amap.api.services.a;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.UploadInfo;

public class l extends UploadInfo {
	/** setCoordType */
	public void a(int coordType) { setCoordType(coordType); }

	/** setPoint */
	public void a(LatLonPoint point) { setPoint(point); }

	/** setUserID */
	public void a(String userID) { setUserID(userID); }
}
