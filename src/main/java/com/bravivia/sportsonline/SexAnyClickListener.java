/*
 * Sets the sex filter to 0 after re-enabling the hour options, then marks dayView as the selected,
 * disabled option.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SexAnyClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	SexAnyClickListener(SparringSelectionActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.enableHourOptions();
		activity.markSelectedDisabled(activity.dayView);
		activity.selectedSex = 0;
	}

}
