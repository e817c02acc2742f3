// Stand-in for the AMap map SDK (a renderer): a camera change that AMap.moveCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final CameraPosition position;
	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds, int padding) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	CameraPosition apply(CameraPosition current, int width, int height) {
		if (position != null) return position;
		if (bounds != null) {
			LatLng sw = bounds.southwest, ne = bounds.northeast;
			LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
			// 256 px per world tile at zoom 0; fit the larger span into the view less the padding.
			double usable = Math.max(1, Math.min(width <= 0 ? 1080 : width, height <= 0 ? 1920 : height) - 2 * padding);
			double span = Math.max(Math.max(ne.latitude - sw.latitude, ne.longitude - sw.longitude), 1e-6);
			float fit = (float) (Math.log(usable * 360.0 / (256.0 * span)) / Math.log(2));
			return new CameraPosition(centre, Math.max(3f, Math.min(19f, fit)), current.tilt, current.bearing);
		}
		return new CameraPosition(target != null ? target : current.target,
				zoom != null ? Math.max(3f, Math.min(19f, zoom)) : current.zoom, current.tilt, current.bearing);
	}
}
