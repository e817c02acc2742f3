// Stand-in for the AMap location SDK's obfuscated AMapLocationClientOption: the same option under its short names.
package com.amap.api.location;

public class c extends AMapLocationClientOption {
	/** setLocationMode */
	public c a(d mode) { setLocationMode(mode.mode); return this; }

	/** setOnceLocation */
	public c a(boolean once) { setOnceLocation(once); return this; }
}
