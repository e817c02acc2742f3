/*
 * Closes the popup window it was built with when clicked. The activity reference is stored but
 * never read here.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ActiveDialogCancelListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveDialogCancelListener(FamousTeamCreateActiveActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View arg0) {
		popupWindow.dismiss();
		
	}

}
