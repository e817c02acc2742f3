/*
 * Click handler on the weight popup's root layout, so a tap on its background closes the popup
 * without changing the chosen weight.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DismissWeightPickerListener implements View.OnClickListener {

	final OpenWeightPickerListener owner;
	private final PopupWindow popupWindow;
	
	DismissWeightPickerListener(OpenWeightPickerListener owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
	
}
