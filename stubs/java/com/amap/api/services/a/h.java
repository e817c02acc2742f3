// Stand-in for the AMap search SDK's obfuscated NearbyQuery: the same query under its short names.
package com.amap.api.services.a;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;

public class h extends NearbySearch.NearbyQuery {
	/** setType */
	public void a(j type) { setType(type.type); }

	/** setCenterPoint */
	public void a(LatLonPoint point) { setCenterPoint(point); }

	/** setRadius */
	public void a(int radius) { setRadius(radius); }

	/** setCoordType */
	public void b(int coordType) { setCoordType(coordType); }

	/** setTimeRange */
	public void c(int seconds) { setTimeRange(seconds); }
}
