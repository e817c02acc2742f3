/*
 * Builds and shows the edit-place popup at the bottom of the coach detail screen. It calls the
 * activity's loadVenueAddresses first and then shows the venue option only when venueNames is
 * non-empty. The address option is labelled by whether an address is already set, and all four
 * options go to one PopupOptionListener sharing this popup. Tapping the popup's background goes to
 * CoachPlacePopupDismissListener.
 */
package com.bravivia.sportsonline;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.view.Gravity;

class ShowPopupListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;

	ShowPopupListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onClick(View view)
	{
		activity.loadVenueAddresses();
		RelativeLayout relativelayout = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.view_coachdetail_editplace, null);
		PopupWindow popupwindow = new PopupWindow(relativelayout, -1, -2);
		popupwindow.showAtLocation(relativelayout, Gravity.BOTTOM, 0, 0);
		CheckBox checkbox = (CheckBox)relativelayout.findViewById(R.id.editplace_cancel);
		CheckBox checkbox1 = (CheckBox)relativelayout.findViewById(R.id.editplace_address);
		CheckBox checkbox2 = (CheckBox)relativelayout.findViewById(R.id.editplace_venue);
		View view1 = relativelayout.findViewById(R.id.editplace_divider);
		CheckBox checkbox3 = (CheckBox)relativelayout.findViewById(R.id.editplace_option);
		// API 16 and lower get the sdklow left padding on the three option checkboxes, later
		// versions the sdkhigh padding; the other padding is zero.
		if (Build.VERSION.SDK_INT <= 16)
		{
			checkbox1.setPadding((int)activity.getResources().getDimension(R.dimen.view_coachdetail_checkbox_sdklow), 0, 0, 0);
			checkbox2.setPadding((int)activity.getResources().getDimension(R.dimen.view_coachdetail_checkbox_sdklow), 0, 0, 0);
			checkbox3.setPadding((int)activity.getResources().getDimension(R.dimen.view_coachdetail_checkbox_sdklow), 0, 0, 0);
		} else
		{
			checkbox1.setPadding((int)activity.getResources().getDimension(R.dimen.view_coachdetail_checkbox_sdkhigh), 0, 0, 0);
			checkbox2.setPadding((int)activity.getResources().getDimension(R.dimen.view_coachdetail_checkbox_sdkhigh), 0, 0, 0);
			checkbox3.setPadding((int)activity.getResources().getDimension(R.dimen.view_coachdetail_checkbox_sdkhigh), 0, 0, 0);
		}
		// A null or empty venueAddress shows the input-address label, any other text the
		// modify-address label.
		if (activity.venueAddress != null && !activity.venueAddress.isEmpty())
			checkbox1.setText(activity.getResources().getString(R.string.coachdetail_modify_address));
		else
			checkbox1.setText(activity.getResources().getString(R.string.coachdetail_input_address));
		// With no venue names the venue row and its divider are hidden, otherwise both are shown;
		// the checks only skip redundant calls.
		if (activity.venueNames.isEmpty())
		{
			if (checkbox2.getVisibility() == View.VISIBLE)
				checkbox2.setVisibility(View.GONE);
			if (view1.getVisibility() == View.VISIBLE)
				view1.setVisibility(View.GONE);
		} else
		{
			if (checkbox2.getVisibility() != View.VISIBLE)
				checkbox2.setVisibility(View.VISIBLE);
			if (view1.getVisibility() != View.VISIBLE)
				view1.setVisibility(View.VISIBLE);
		}
		// One listener serves all four checkboxes and switches on the view id.
		PopupOptionListener popupoptionlistener = new PopupOptionListener(this, popupwindow);
		checkbox.setOnClickListener(popupoptionlistener);
		checkbox1.setOnClickListener(popupoptionlistener);
		checkbox2.setOnClickListener(popupoptionlistener);
		checkbox3.setOnClickListener(popupoptionlistener);
		relativelayout.setOnClickListener(new CoachPlacePopupDismissListener(this, popupwindow));
	}
}
