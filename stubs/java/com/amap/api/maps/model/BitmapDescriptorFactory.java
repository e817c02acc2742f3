// Stand-in for the AMap map SDK (a renderer): makes icons from a drawable id or a view.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId, null); }
	public static BitmapDescriptor fromView(View view) { return new BitmapDescriptor(0, view); }
}
