/*
 * Dismisses the date picker popup without writing any date back to the activity, unlike the
 * confirm listener.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DateCancelListener implements View.OnClickListener {
	final DatePickerClickListener listener;
	private final PopupWindow popup;
	
	DateCancelListener(DatePickerClickListener listener, final PopupWindow popup) {
		this.listener = listener;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
