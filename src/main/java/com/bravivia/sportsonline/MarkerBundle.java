/*
 * Groups a map position, two markers and a rotation angle, tied to the owning SportActivity; all
 * fields stay mutable after construction.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

class MarkerBundle {

	final SportActivity activity;
	LatLng position;
	Marker marker;
	Marker secondMarker;
	float rotation;

	public MarkerBundle(SportActivity mainactivity, LatLng latlng, Marker marker1, Marker marker2, float f) {
		activity = mainactivity;
		position = latlng;
		marker = marker1;
		secondMarker = marker2;
		rotation = f;
	}
}
