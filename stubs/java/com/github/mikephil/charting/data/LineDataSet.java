// Stand-in for MPAndroidChart 2.1 (not served): a labelled series of entries and how its line is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
	public final List<Entry> entries;
	public final String label;
	public float lineWidth = 1f, circleSize = 4f, cubicIntensity = 0.2f;
	public int color = Color.rgb(140, 234, 255), circleColor = color, highLightColor = Color.rgb(255, 187, 115);
	public int fillColor = color;
	public boolean drawCircleHole = true, drawCubic, drawFilled;
	public ValueFormatter valueFormatter;

	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries == null ? new ArrayList<Entry>() : entries;
		this.label = label;
	}

	/**
	 * Stored as given; MPAndroidChart clamps the width to 0.2–10 and converts it from dp to
	 * pixels.
	 */
	public void setLineWidth(float width) { lineWidth = width; }
	public void setCircleSize(float size) { circleSize = size; }
	public void setColor(int color) { this.color = color; }
	public void setCircleColor(int color) { circleColor = color; }
	public void setHighLightColor(int color) { highLightColor = color; }
	public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
	public void setDrawCubic(boolean enabled) { drawCubic = enabled; }
	public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
	public void setDrawFilled(boolean filled) { drawFilled = filled; }
	public void setFillColor(int color) { fillColor = color; }
	public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
