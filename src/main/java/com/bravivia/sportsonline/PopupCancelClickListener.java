/*
 * Closes the time-filter popup without touching any selection, so the activity's fields keep their
 * earlier values.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelClickListener implements View.OnClickListener {
	final TimeFilterPopupClickListener owner;
	private final PopupWindow popup;
	
	PopupCancelClickListener(TimeFilterPopupClickListener o, PopupWindow p) {
		owner = o;
		popup = p;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
