// Stand-in for the AMap location SDK (a device): receives the positions AMapLocationClient hands on.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
