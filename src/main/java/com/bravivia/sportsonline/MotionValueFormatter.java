/*
 * Chart value formatter for MotionStopTableActivity that returns an empty string for every entry,
 * so no value label text is drawn.
 */
package com.bravivia.sportsonline;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class MotionValueFormatter implements ValueFormatter{

	final MotionStopTableActivity activity;
	
	
	MotionValueFormatter(MotionStopTableActivity activity){
		
		this.activity = activity;
	}
	//不显示数值标签
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		
		return "";
	}

}
