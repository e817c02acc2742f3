// Stand-in for the AMap offline-map SDK: one province's offline-map package and its cities.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
	String provinceName;
	int state, completeCode;
	long size;
	final ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();

	public String getProvinceName() { return provinceName; }
	public ArrayList<OfflineMapCity> getCityList() { return cityList; }
	public int getState() { return state; }
	public long getSize() { return size; }
	public int getcompleteCode() { return completeCode; }
}
