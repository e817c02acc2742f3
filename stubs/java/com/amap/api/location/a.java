// Stand-in for the AMap location SDK's obfuscated AMapLocationClient (a device): the same client under its short names.
package com.amap.api.location;

import android.content.Context;

public class a extends AMapLocationClient {
	public a(Context context) { super(context); }

	/** setLocationListener */
	public void a(AMapLocationListener listener) { setLocationListener(listener); }

	/** setLocationOption */
	public void a(c option) { setLocationOption(option); }

	/** startLocation */
	public void a() { startLocation(); }
}
