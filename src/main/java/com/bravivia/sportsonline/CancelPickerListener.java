/*
 * Cancel-button handler of the height picker popup; it only dismisses the popup, so the activity's
 * height and its text stay unchanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class CancelPickerListener implements View.OnClickListener {

	final OpenHeightPickerListener owner;
	private final PopupWindow popupWindow;
	
	CancelPickerListener(OpenHeightPickerListener owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
