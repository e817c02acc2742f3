/*
 * Chart value formatter for MotionStopSpeedActivity that returns an empty string for every entry,
 * so no value label text is drawn for any data set.
 */
package com.bravivia.sportsonline;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class PaceValueFormatter implements ValueFormatter{

	final MotionStopSpeedActivity activity;
	
	PaceValueFormatter(MotionStopSpeedActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		
		return "";
	}
	
}
