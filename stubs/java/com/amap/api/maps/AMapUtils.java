// Stand-in for the AMap map SDK: the ground distance between two points (haversine, in metres).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
	public static float calculateLineDistance(LatLng from, LatLng to) {
		double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(to.longitude - from.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (float) (2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h))));
	}
}
