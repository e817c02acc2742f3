/*
 * Map callback that hides the info window of whichever marker's window was tapped, leaving the
 * marker itself on the map.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class HideInfoWindowListener implements AMap.OnInfoWindowClickListener {

	final TrainingInfoActivity activity;

	HideInfoWindowListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		marker.hideInfoWindow();
	}

}
