// Stand-in for the AMap location SDK (a device): a platform Location plus AMap's error code and address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int LOCATION_TYPE_GPS = 1;

	int errorCode;
	String errorInfo = "success";
	int locationType = LOCATION_TYPE_GPS;
	String province = "", city = "", address = "", poiName = "";

	public AMapLocation(Location location) { super(location); }

	AMapLocation(String provider, int errorCode, String errorInfo) {
		super(provider);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		locationType = 0;
	}

	public int getErrorCode() { return errorCode; }
	public String getErrorInfo() { return errorInfo; }
	public int getLocationType() { return locationType; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getAddress() { return address; }
	public String getPoiName() { return poiName; }
}
