// Stand-in for the AMap map SDK (a renderer): a marker that keeps its state and leaves its map when removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
	private static int nextId;

	private final String id;
	private final List<Marker> owner;
	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;
	float zIndex;
	float rotateAngle;
	boolean visible = true;
	boolean infoWindowShown;

	/** Made by AMap.addMarker; owner is the map's marker list. */
	public Marker(MarkerOptions options, List<Marker> owner) {
		synchronized (Marker.class) { id = "Marker" + (++nextId); }
		this.owner = owner;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
		zIndex = options.zIndex;
	}

	public String getId() { return id; }
	public LatLng getPosition() { return position; }
	public String getTitle() { return title; }
	public void setPosition(LatLng position) { this.position = position; }
	public void setTitle(String title) { this.title = title; }
	public void setSnippet(String snippet) { this.snippet = snippet; }
	public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
	public void setZIndex(float zIndex) { this.zIndex = zIndex; }
	public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) infoWindowShown = false;
	}

	public boolean isVisible() { return visible; }
	public void showInfoWindow() { if (visible) infoWindowShown = true; }
	public void hideInfoWindow() { infoWindowShown = false; }
	public boolean isInfoWindowShown() { return infoWindowShown; }

	public void remove() {
		infoWindowShown = false;
		synchronized (owner) { owner.remove(this); }
	}

	public void destroy() { remove(); }
}
