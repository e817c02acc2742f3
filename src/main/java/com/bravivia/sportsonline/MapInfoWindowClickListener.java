/*
 * Tapping a marker's info window only hides that window; the activity passed to the constructor is
 * not kept.
 */
package com.bravivia.sportsonline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MapInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
   MapInfoWindowClickListener(MapActivity activity) {}

   @Override
   public void onInfoWindowClick(Marker marker) {
      marker.hideInfoWindow();
   }
}
