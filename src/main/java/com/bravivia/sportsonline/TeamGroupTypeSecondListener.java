/*
 * Chooses the intermediate group type. It shows the type's label, sets levelIndex to 1 (later sent
 * as group_type by the submit task) and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class TeamGroupTypeSecondListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final FamousTeamCreateActivity activity;
	
	TeamGroupTypeSecondListener(FamousTeamCreateActivity ctx,PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View arg0) {
		activity.levelText.setText(activity.getString(R.string.group_type_intermediate));
		activity.levelIndex = 1;
		popupWindow.dismiss();
	}

}
