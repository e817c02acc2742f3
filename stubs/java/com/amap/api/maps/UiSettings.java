// Stand-in for the AMap map SDK (a renderer): the map's control and gesture switches.
package com.amap.api.maps;

public final class UiSettings {
	boolean scaleControlsEnabled, zoomControlsEnabled = true, myLocationButtonEnabled;
	boolean allGesturesEnabled = true, tiltGesturesEnabled = true;

	public void setScaleControlsEnabled(boolean enabled) { scaleControlsEnabled = enabled; }
	public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
	public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

	/**
	 * Only the tilt flag follows this switch here. AMap's switch also sets scroll, zoom and rotate
	 * gestures.
	 */
	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
		tiltGesturesEnabled = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
}
