// Stand-in for MPAndroidChart 2.1 (not served): the key that names each series.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
	public enum LegendForm {
		LINE
	}

	public boolean enabled = true;
	/**
	 * LINE by default here; MPAndroidChart's legend defaults to SQUARE.
	 */
	public LegendForm form = LegendForm.LINE;
	public float formSize = 8f;
	public int textColor = Color.BLACK;

	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public void setForm(LegendForm form) { this.form = form; }
	public void setFormSize(float size) { formSize = size; }
	public void setTextColor(int color) { textColor = color; }
}
