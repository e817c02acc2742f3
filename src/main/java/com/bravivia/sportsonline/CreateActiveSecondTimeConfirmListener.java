/*
 * Writes the picked time into activity.endHourText as hour:minute and closes the popup. The hour
 * comes from the first wheel and the minute label from the adapter passed in.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import com.bravivia.wheelview.widget.NumericWheelAdapter;

class CreateActiveSecondTimeConfirmListener implements View.OnClickListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	private final NumericWheelAdapter wheel;
	
	private final PopupWindow window;

	CreateActiveSecondTimeConfirmListener(FamousTeamCreateActiveActivity activity, NumericWheelAdapter wheel, PopupWindow window) {
		
		this.activity = activity;
		this.wheel = wheel;
		this.window = window;
	}
	
	public void onClick(View v) {
		
		// The hour shows as index + 1, so index 0 reads 1.
		int iHour = activity.wheelFirst.getCurrentItem() + 1;
		// The minute label is looked up by the third wheel's index, so index 3 on an adapter
		// labelled "00", "15", "30", "45" gives "45".
		String iMinute = wheel.getItem(activity.wheelThird.getCurrentItem());
		wheel.getItem(activity.wheelThird.getCurrentItem());
		activity.endHourText.setText(iHour + ":" + iMinute);
		window.dismiss();
	}
}
