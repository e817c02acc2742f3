// Stand-in for MPAndroidChart 2.1 (not served): the x-index axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {
	/**
	 * Only two positions; MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
	 */
	public enum XAxisPosition {
		TOP, BOTTOM
	}

	public XAxisPosition position = XAxisPosition.TOP;
	public boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
	public int gridColor = Color.GRAY;

	public void setPosition(XAxisPosition position) { this.position = position; }
	public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
	public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
	public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
	public void setGridColor(int color) { gridColor = color; }
}
