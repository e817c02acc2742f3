/*
 * Reads the three picker wheels, writes the chosen date as text and into the activity's birthday
 * field, and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DateConfirmListener implements View.OnClickListener {
	final DatePickerClickListener listener;
	private final PopupWindow popup;
	
	DateConfirmListener(DatePickerClickListener listener, final PopupWindow popup) {
		this.listener = listener;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		// Wheel indexes are zero-based: the year is offset by minBirthYear, month and day by one,
		// with weightWheel holding months and heightWheel days.
		int year = listener.activity.birthWheel.getCurrentItem() + listener.activity.minBirthYear;
		int month = listener.activity.weightWheel.getCurrentItem() + 1;
		int day = listener.activity.heightWheel.getCurrentItem() + 1;
		// For example, year 1990 with month index 5 and day index 15 gives 1990-06-16.
		String dateStr = String.format("%04d-%02d-%02d", year, month, day);
		listener.activity.birthdayText.setText(dateStr);
		listener.activity.birthdayText.setTextColor(listener.activity.getResources().getColor(R.color.shallow_gray_color));
		popup.dismiss();	
		
		listener.activity.birthday = dateStr;
	}
}
