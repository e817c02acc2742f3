/*
 * Closes the time-filter popup when its root layout is clicked, leaving the previous filter
 * choices unchanged.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	final TimeFilterPopupClickListener owner;
	private final PopupWindow popup;
	
	PopupDismissClickListener(TimeFilterPopupClickListener o, PopupWindow p) {
		owner = o;
		popup = p;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
