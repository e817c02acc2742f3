/*
 * Passes the compound button's new checked state straight to the activity's setMarkerVisible: true
 * when checked, false when unchecked.
 */
package com.bravivia.sportsonline;

import android.widget.CompoundButton;

class MotionStopCheckedListener implements CompoundButton.OnCheckedChangeListener{

	final MotionStopActivity activity;
	
	MotionStopCheckedListener(MotionStopActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		activity.setMarkerVisible(isChecked);
	}

}
