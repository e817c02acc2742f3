/*
 * Dismisses the date picker popup when its root layout is tapped, leaving the birthday unchanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DateDismissListener implements View.OnClickListener {
	final DatePickerClickListener listener;
	private final PopupWindow popup;
	
	DateDismissListener(DatePickerClickListener listener, final PopupWindow popup) {
		this.listener = listener;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
