/*
 * Map listener that hides a marker's info window when that window is tapped, so a tap closes the
 * popup and opens nothing else.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final PlaceInfoActivity activity;

    InfoWindowClickListener(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }
}
