/*
 * Formats the date picked on the three wheels with the current_date string resource, writes it
 * into activity.beginDateText and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class CreateActiveFirstDateConfirmListener implements View.OnClickListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	private final PopupWindow window;

	CreateActiveFirstDateConfirmListener(FamousTeamCreateActiveActivity activity, PopupWindow window) {
		
		this.activity = activity;
		this.window = window;
	}

	public void onClick(View v) {
		// All wheels are zero-based. The year index is an offset from activity.currentYear, while
		// month and day add 1, so indices 2, 0, 14 give currentYear + 2, month 1, day 15.
		int iYear = activity.wheelFirst.getCurrentItem() + activity.currentYear;
		int iMonth = activity.wheelSecond.getCurrentItem() + 1;
		int iDay = activity.wheelThird.getCurrentItem() + 1;
		// getString fills the current_date pattern with year, month and day.
		String date = String.format(activity.getString(R.string.current_date, iYear, iMonth, iDay));
		activity.beginDateText.setText(date);
		// The popup closes only after the text is set.
		window.dismiss();
	}
}
