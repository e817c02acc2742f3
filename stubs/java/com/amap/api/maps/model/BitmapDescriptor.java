// Stand-in for the AMap map SDK (a renderer): an icon, kept as its drawable id or its view.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
	final int resourceId;
	final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}
}
