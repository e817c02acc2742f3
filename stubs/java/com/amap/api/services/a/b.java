// Stand-in for the AMap search SDK's obfuscated NearbySearch: the same in-memory nearby search under its short names.
package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.nearby.NearbySearch;

public class b extends NearbySearch {
	private static b instance;

	/** getInstance */
	public static synchronized b a(Context context) {
		if (instance == null) instance = new b();
		return instance;
	}

	/** destroy */
	public static synchronized void b() {
		if (instance != null) instance.release();
		instance = null;
	}

	/** addNearbyListener */
	public void a(NearbySearch.NearbyListener listener) { addNearbyListener(listener); }

	/** searchNearbyInfoAsyn */
	public void a(h query) { searchNearbyInfoAsyn(query); }

	/** uploadNearbyInfoAsyn */
	public void a(l info) { uploadNearbyInfoAsyn(info); }
}
