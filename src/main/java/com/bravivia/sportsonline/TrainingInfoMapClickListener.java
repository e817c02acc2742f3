/*
 * Map tap handler that opens MapActivity with the activity's longitude, latitude, city and
 * address, whatever point was tapped; the receiver must read the same keys, including capitalised
 * Longitude and Latitude.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class TrainingInfoMapClickListener implements AMap.OnMapClickListener {

	final TrainingInfoActivity activity;

	TrainingInfoMapClickListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onMapClick(LatLng latLng) {

		Intent intent = new Intent(activity, MapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("Longitude", activity.longitude);
		bundle.putDouble("Latitude", activity.latitude);
		bundle.putString("city", activity.city);
		bundle.putString("address", activity.address);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
