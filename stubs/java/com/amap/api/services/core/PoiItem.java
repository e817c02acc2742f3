// Stand-in for the AMap search SDK: a named place in a search answer.
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String cityName;
	private final LatLonPoint point;

	public PoiItem(String title, String cityName, LatLonPoint point) {
		this.title = title;
		this.cityName = cityName;
		this.point = point;
	}

	public String getTitle() { return title; }
	public String getCityName() { return cityName; }
	public LatLonPoint getLatLonPoint() { return point; }
}
