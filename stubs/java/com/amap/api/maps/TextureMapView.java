// Stand-in for the AMap map SDK (a renderer): the texture-backed map view, same as MapView here.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
	public TextureMapView(Context context) { super(context); }
	public TextureMapView(Context context, AttributeSet attrs) { super(context, attrs); }
}
