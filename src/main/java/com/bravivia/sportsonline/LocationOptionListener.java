/*
 * Applies a tapped address choice. It closes the activity's popup if one is set, clears the venue
 * name, and copies the checkbox text into venueAddress and the address view. It also cancels any
 * running locate, so a late location result cannot overwrite the picked address.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

class LocationOptionListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;

	LocationOptionListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onClick(View view)
	{
		CheckBox checkbox = (CheckBox)view;
		if (activity.popupWindow != null)
		{
			PopupWindow popupwindow = activity.popupWindow;
			popupwindow.dismiss();
		}
		String s = "";
		activity.venueName = s;
		String s1 = checkbox.getText().toString();
		activity.venueAddress = s1;
		TextView textview = activity.addressText;
		String s2 = activity.venueAddress;
		textview.setText(s2);
		if (activity.isLocating)
		{
			activity.isLocating = false;
			activity.locationClient.stopLocation();
		}
	}
}
