/*
 * Closes the given popup window on click, the same way the cancel and dismiss listeners of this
 * activity do.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ActiveDialogCloseListener implements View.OnClickListener {
	
	private final PopupWindow popupWindow;
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveDialogCloseListener(FamousTeamCreateActiveActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		
	}

}
