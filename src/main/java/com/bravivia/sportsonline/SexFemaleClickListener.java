/*
 * Sets the sex filter to 2 after re-enabling the hour options, then marks hourView as the
 * selected, disabled option.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SexFemaleClickListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	SexFemaleClickListener(SparringSelectionActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.enableHourOptions();
		activity.markSelectedDisabled(activity.hourView);
		activity.selectedSex = 2;
	}

}
