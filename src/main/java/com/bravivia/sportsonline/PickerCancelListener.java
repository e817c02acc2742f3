/*
 * Closes the amount picker popup when its cancel button is tapped, recording nothing from the
 * wheels.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PickerCancelListener implements View.OnClickListener {
	final WaterAmountPickerListener picker;
	private final PopupWindow window;
	
	PickerCancelListener(final WaterAmountPickerListener picker, PopupWindow popupwindow) {
		this.picker = picker;
		window = popupwindow;
	}

	public void onClick(View view) {
		window.dismiss();
	}
}
