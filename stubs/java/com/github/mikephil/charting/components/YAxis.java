// Stand-in for MPAndroidChart 2.1 (not served): a value axis with its limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis {
	/**
	 * Public fields here; the library keeps these protected behind getters.
	 */
	public boolean enabled = true, drawGridLines = true, drawLabels = true, drawAxisLine = true;
	public final List<LimitLine> limitLines = new ArrayList<LimitLine>();

	public void addLimitLine(LimitLine line) { limitLines.add(line); }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
	public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
	public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
}
