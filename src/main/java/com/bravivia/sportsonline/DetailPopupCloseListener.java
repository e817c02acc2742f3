/*
 * Closes the popup window it was given when clicked; no other state of the detail activity
 * changes.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DetailPopupCloseListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final FamousTeamDetailActivity activity;
	
	DetailPopupCloseListener(FamousTeamDetailActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		
	}

}
