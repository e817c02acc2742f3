/*
 * Dismisses the given popup on any click; of the two stored references only the popup is used.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class CoachCityPopupCloseListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;
	private final PopupWindow popup;

	CoachCityPopupCloseListener(CoachDetailActivity coachdetailactivity, PopupWindow popupwindow)
	{
		activity = coachdetailactivity;
		popup = popupwindow;
	}

	public void onClick(View view)
	{
		popup.dismiss();
	}
}
