/*
 * Handles the popup's second option: sets the region text to intramural, sets
 * activity.selectedIndex to 1 and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class SelectSecondOptionClickListener implements View.OnClickListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	private final PopupWindow window;

	SelectSecondOptionClickListener(FamousTeamCreateActiveActivity activity, PopupWindow window) {
		
		this.activity = activity;
		this.window = window;
	}
	
	public void onClick(View v) {
		activity.regionText.setText(activity.getString(R.string.intramural));
		// selectedIndex 1 matches the intramural choice.
		activity.selectedIndex = 1;
		window.dismiss();
	}
}
