// Stand-in for MPAndroidChart 2.1 (not served): a labelled horizontal marker line at one value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
	public enum LimitLabelPosition {
		RIGHT_BOTTOM
	}

	public final float limit;
	public final String label;
	public float lineWidth = 2f, textSize = 9f;
	public float dashLength, dashSpace, dashPhase;
	public boolean dashed;
	public int lineColor = Color.rgb(237, 91, 91), textColor = Color.BLACK;
	public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_BOTTOM;

	public LimitLine(float limit, String label) {
		this.limit = limit;
		this.label = label;
	}

	/**
	 * Clamps like MPAndroidChart but keeps the raw value, where the library converts it from dp to
	 * pixels.
	 */
	public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(12f, width)); }

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		dashed = true;
		dashLength = lineLength;
		dashSpace = spaceLength;
		dashPhase = phase;
	}

	public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
	public void setTextSize(float size) { textSize = size; }
	public void setTextColor(int color) { textColor = color; }
	public void setLineColor(int color) { lineColor = color; }
}
