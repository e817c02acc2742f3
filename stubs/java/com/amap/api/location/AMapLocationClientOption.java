// Stand-in for the AMap location SDK (a device): how AMapLocationClient asks for positions.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Hight_Accuracy
	}

	/**
	 * The mode and gpsFirst are stored, but this client never reads them.
	 */
	AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	boolean onceLocation;
	long interval = 2000L;
	boolean gpsFirst;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
	public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
	public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) { this.gpsFirst = gpsFirst; return this; }
}
