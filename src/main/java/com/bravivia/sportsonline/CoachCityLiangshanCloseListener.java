/*
 * Dismisses the popup only when the clicked view's id is check_liangshan and ignores every other
 * id. The cast requires it to be attached only to CheckBox views.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

class CoachCityLiangshanCloseListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;
	private final PopupWindow popup;

	CoachCityLiangshanCloseListener(CoachDetailActivity coachdetailactivity, PopupWindow popupwindow)
	{
		activity = coachdetailactivity;
		popup = popupwindow;
	}

	public void onClick(View view)
	{
		switch (((CheckBox)view).getId())
		{
		default:
			break;

		case R.id.check_liangshan: 
			popup.dismiss();
			break;
		}
	}
}
