/*
 * Tapping anywhere on the embedded map opens MapActivity. The venue's stored longitude, latitude,
 * city and address are passed as extras, and the tapped coordinates themselves are ignored.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class MapClickListener implements AMap.OnMapClickListener {
    final PlaceInfoActivity activity;

    MapClickListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(activity, MapActivity.class);
        Bundle b = new Bundle();
        // The extra key names here must stay in step with the names the receiving activity looks
        // up.
        b.putDouble("Longitude", activity.longitude);
        b.putDouble("Latitude", activity.latitude);
        b.putString("city", activity.cityName);
        b.putString("address", activity.addressText);
        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
