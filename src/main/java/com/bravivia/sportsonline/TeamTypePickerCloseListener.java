/*
 * Dismisses the team-type popup it was given when clicked; the activity reference is stored but
 * not used.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class TeamTypePickerCloseListener implements View.OnClickListener
{
	final FamousTeamSearchByTypeActivity activity;
	private final PopupWindow popupWindow;
	
	TeamTypePickerCloseListener(FamousTeamSearchByTypeActivity activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v)
	{
		this.popupWindow.dismiss();
	}
}
