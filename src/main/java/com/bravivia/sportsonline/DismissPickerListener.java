/*
 * Click handler on the height popup's root layout, so a tap on its background closes the popup
 * without changing the chosen height.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DismissPickerListener implements View.OnClickListener {

	final OpenHeightPickerListener owner;
	private final PopupWindow popupWindow;
	
	DismissPickerListener(OpenHeightPickerListener owner,PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();		
	}
	
}
