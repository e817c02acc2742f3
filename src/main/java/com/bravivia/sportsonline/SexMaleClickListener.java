/*
 * Sets the sex filter to 1 after re-enabling the hour options, then marks minuteView as the
 * selected, disabled option.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SexMaleClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	SexMaleClickListener(SparringSelectionActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.enableHourOptions();
		activity.markSelectedDisabled(activity.minuteView);
		activity.selectedSex = 1;
	}

}
