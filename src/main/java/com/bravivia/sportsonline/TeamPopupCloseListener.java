/*
 * Dismisses its popup window on click and changes nothing else on the team creation activity.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class TeamPopupCloseListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final FamousTeamCreateActivity activity;
	TeamPopupCloseListener(FamousTeamCreateActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		
	}

}
