// Stand-in for MPAndroidChart 2.1 (not served): the chart's drawing area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
	final RectF content = new RectF();

	/** The area inside the chart's offsets where the data is drawn. */
	public RectF getContentRect() { return content; }
	public void setContent(float left, float top, float right, float bottom) { content.set(left, top, right, bottom); }
}
