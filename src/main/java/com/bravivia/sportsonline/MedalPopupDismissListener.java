/*
 * Keeps the popup given at construction and calls dismiss on it on every click; the parent
 * listener reference is stored with it.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the medal popup when its content is tapped.
 */
class MedalPopupDismissListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
      	popup.dismiss();
    }
	
	
	final MedalItemClickListener parent;
	
	MedalPopupDismissListener(MedalItemClickListener parent, PopupWindow popup){
		this.parent = parent;
		this.popup = popup;
	}
	
	private final PopupWindow popup;
}
