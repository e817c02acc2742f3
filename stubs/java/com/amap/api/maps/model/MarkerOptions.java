// Stand-in for the AMap map SDK (a renderer): what a new marker looks like.
package com.amap.api.maps.model;

public final class MarkerOptions {
	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;
	boolean draggable;
	float anchorU = 0.5f, anchorV = 1.0f;
	float zIndex;

	public MarkerOptions position(LatLng position) { this.position = position; return this; }
	public MarkerOptions title(String title) { this.title = title; return this; }
	public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
	public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
	public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

	/**
	 * Marker copies neither the anchor nor the draggable flag, so unlike AMap neither one changes
	 * the marker.
	 */
	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
}
