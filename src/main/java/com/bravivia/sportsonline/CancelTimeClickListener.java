/*
 * Closes the picker popup when its cancel button is tapped; the owner field is stored but never
 * read here.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class CancelTimeClickListener implements OnClickListener {
	
	final OpenTimePickerListener owner;
	
	private final PopupWindow window;
	
	CancelTimeClickListener(OpenTimePickerListener owner, PopupWindow window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
