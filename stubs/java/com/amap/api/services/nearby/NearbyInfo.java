// Stand-in for the AMap search SDK: one user found by a nearby search.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {
	private final String userID;
	private final LatLonPoint point;
	private final int distance;

	NearbyInfo(String userID, LatLonPoint point, int distance) {
		this.userID = userID;
		this.point = point;
		this.distance = distance;
	}

	public String getUserID() { return userID; }
	public LatLonPoint getPoint() { return point; }
	public int getDistance() { return distance; }
}
