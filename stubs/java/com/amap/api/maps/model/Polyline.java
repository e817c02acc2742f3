// Stand-in for the AMap map SDK (a renderer): a line that keeps its options and leaves its map when removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<Polyline> owner;
	private PolylineOptions options;

	/** Made by AMap.addPolyline; owner is the map's line list. */
	public Polyline(PolylineOptions options, List<Polyline> owner) {
		this.options = options;
		this.owner = owner;
	}

	public PolylineOptions getOptions() { return options; }
	public void setOptions(PolylineOptions options) { this.options = options; }
	public int getColor() { return options.color; }
	public List<LatLng> getPoints() { return new ArrayList<LatLng>(options.points); }

	public void remove() {
		synchronized (owner) { owner.remove(this); }
	}
}
