// Stand-in for the AMap map SDK (a renderer): how the my-location dot is drawn.
package com.amap.api.maps.model;

public final class MyLocationStyle {
	BitmapDescriptor myLocationIcon;
	int strokeColor, radiusFillColor;
	float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { myLocationIcon = icon; return this; }
	public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }
	public MyLocationStyle radiusFillColor(int color) { radiusFillColor = color; return this; }
	public MyLocationStyle strokeWidth(float width) { strokeWidth = width; return this; }
}
