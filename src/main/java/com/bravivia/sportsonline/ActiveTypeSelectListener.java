/*
 * Picks the advanced type in the activity form. It shows the type's label in regionText, stores 2
 * as selectedIndex (later sent as activity_type) and closes the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ActiveTypeSelectListener implements View.OnClickListener {
	
	private final PopupWindow popupWindow;
	
	final FamousTeamCreateActiveActivity activity;
	
	ActiveTypeSelectListener(FamousTeamCreateActiveActivity ctx, PopupWindow window){
		activity = ctx;
		popupWindow = window;
	}

	@Override
	public void onClick(View arg0) {
		activity.regionText.setText(activity.getString(R.string.group_type_advanced));
		activity.selectedIndex = 2;
		popupWindow.dismiss();
	}

}
