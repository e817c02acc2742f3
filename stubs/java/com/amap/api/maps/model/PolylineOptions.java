// Stand-in for the AMap map SDK (a renderer): the points and look of a line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color = 0xFF000000;
	float width = 10f;
	boolean dottedLine;
	boolean useGradient;
	List<Integer> colorValues;

	public PolylineOptions add(LatLng point) { points.add(point); return this; }
	public PolylineOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }
	public PolylineOptions color(int color) { this.color = color; return this; }
	public PolylineOptions width(float width) { this.width = width; return this; }
	public PolylineOptions setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }
	public boolean isDottedLine() { return dottedLine; }
	public PolylineOptions useGradient(boolean useGradient) { this.useGradient = useGradient; return this; }
	public PolylineOptions colorValues(List<Integer> colorValues) { this.colorValues = colorValues; return this; }
}
