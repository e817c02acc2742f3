/*
 * Reads the hour wheel and a minute label from the adapter passed in, writes them into
 * activity.endTimeText as hour:minute and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

import com.bravivia.wheelview.widget.NumericWheelAdapter;

class CreateActiveFirstTimeConfirmListener implements View.OnClickListener {
	
	final FamousTeamCreateActiveActivity activity;
	
	private final NumericWheelAdapter wheel;
	
	private final PopupWindow window;

	CreateActiveFirstTimeConfirmListener(FamousTeamCreateActiveActivity activity, NumericWheelAdapter wheel, PopupWindow window) {
		
		this.activity = activity;
		this.wheel = wheel;
		this.window = window;
	}
	
	public void onClick(View v) {
		// The hour index counts from 0 and shows as index + 1, with no zero padding, so index 8
		// gives 9.
		int iHour = activity.wheelFirst.getCurrentItem() + 1;
		// The minute is the adapter's label at the wheel index, so a label of "05" yields "9:05".
		String iMinute = wheel.getItem(activity.wheelThird.getCurrentItem());
		activity.endTimeText.setText(iHour + ":" + iMinute);
		window.dismiss();
	}
}
