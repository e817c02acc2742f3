// Stand-in for the AMap offline-map SDK: one city's offline-map package.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
	String city, code;
	int state, completeCode;
	long size;

	public String getCity() { return city; }
	public String getCode() { return code; }
	public int getState() { return state; }
	public long getSize() { return size; }
	public int getcompleteCode() { return completeCode; }
}
