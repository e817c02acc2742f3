package com.bravivia.sportsonline;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
		popupwindow.showAtLocation(relativelayout, 80, 0, 0);
		CheckBox checkbox = (CheckBox)relativelayout.findViewById(R.id.editplace_cancel);
		CheckBox checkbox1 = (CheckBox)relativelayout.findViewById(R.id.editplace_address);
		CheckBox checkbox2 = (CheckBox)relativelayout.findViewById(R.id.editplace_venue);
		View view1 = relativelayout.findViewById(R.id.editplace_divider);
		CheckBox checkbox3 = (CheckBox)relativelayout.findViewById(R.id.editplace_option);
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
		if (activity.venueAddress != null && !activity.venueAddress.isEmpty())
			checkbox1.setText(activity.getResources().getString(R.string.coachdetail_modify_address));
		else
			checkbox1.setText(activity.getResources().getString(R.string.coachdetail_input_address));
		if (activity.venueNames.isEmpty())
		{
			if (checkbox2.getVisibility() == 0)
				checkbox2.setVisibility(8);
			if (view1.getVisibility() == 0)
				view1.setVisibility(8);
		} else
		{
			if (checkbox2.getVisibility() != 0)
				checkbox2.setVisibility(0);
			if (view1.getVisibility() != 0)
				view1.setVisibility(0);
		}
		PopupOptionListener popupoptionlistener = new PopupOptionListener(this, popupwindow);
		checkbox.setOnClickListener(popupoptionlistener);
		checkbox1.setOnClickListener(popupoptionlistener);
		checkbox2.setOnClickListener(popupoptionlistener);
		checkbox3.setOnClickListener(popupoptionlistener);
		relativelayout.setOnClickListener(new CoachPlacePopupDismissListener(this, popupwindow));
	}
}
