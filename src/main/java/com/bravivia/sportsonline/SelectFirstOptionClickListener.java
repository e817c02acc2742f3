/*
 * Handles the popup's first option: sets the region text to null_region, sets
 * activity.selectedIndex to 0 and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class SelectFirstOptionClickListener implements View.OnClickListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	private final PopupWindow window;

	SelectFirstOptionClickListener(FamousTeamCreateActiveActivity activity, PopupWindow window) {
		
		this.activity = activity;
		this.window = window;
	}
	
	public void onClick(View v) {
		activity.regionText.setText(activity.getString(R.string.null_region));
		// selectedIndex 0 matches the null_region choice.
		activity.selectedIndex = 0;
		window.dismiss();
	}
}
