// Stand-in for the AMap location SDK's obfuscated AMapLocationMode.
package com.amap.api.location;

public enum d {
	Hight_Accuracy(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

	final AMapLocationClientOption.AMapLocationMode mode;

	d(AMapLocationClientOption.AMapLocationMode mode) { this.mode = mode; }
}
