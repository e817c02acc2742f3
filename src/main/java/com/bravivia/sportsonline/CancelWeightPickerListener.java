/*
 * Cancel-button handler of the weight picker popup; it only dismisses the popup, so the activity's
 * weight and its text stay unchanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class CancelWeightPickerListener implements View.OnClickListener {

	final OpenWeightPickerListener owner;
	private final PopupWindow popupWindow;
	
	CancelWeightPickerListener(OpenWeightPickerListener owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
	
}
