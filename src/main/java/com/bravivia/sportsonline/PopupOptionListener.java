/*
 * Handles the four options of the edit-place popup opened by ShowPopupListener. Address opens
 * EditActivity prefilled with the current venueAddress. Venue builds a second popup listing
 * venueNames and stores it in the activity's popupWindow so later listeners can close it. The
 * locate option clears the address and name and starts the location client unless a locate is
 * already running. Every other option also closes the first popup.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.view.Gravity;

class PopupOptionListener
	implements android.view.View.OnClickListener
{
	final ShowPopupListener owner;
	private final PopupWindow window;

	PopupOptionListener(ShowPopupListener showpopuplistener, PopupWindow popupwindow)
	{
		owner = showpopuplistener;
		window = popupwindow;
	}

	public void onClick(View view)
	{
		switch (((CheckBox)view).getId())
		{
		default:
			break;

		case R.id.editplace_cancel: 
			window.dismiss();
			break;

		case R.id.editplace_address:
		{
			window.dismiss();
			Intent intent = new Intent(owner.activity, EditActivity.class);
			Bundle bundle = new Bundle();
			String s = owner.activity.getString(R.string.coachdetail_input_hint);
			bundle.putString("hint", s);
			String s1 = owner.activity.venueAddress;
			bundle.putString("default_content", s1);
			// The edit screen gets the hint string, the current address as default text and a
			// 100-character limit; its result comes back under request code 10014, which the
			// activity's result handling must match.
			bundle.putInt("max_length", 100);
			intent.putExtras(bundle);
			owner.activity.startActivityForResult(intent, 10014);
			break;
		}

		case R.id.editplace_venue: 
		{
			RelativeLayout relativelayout = (RelativeLayout)owner.activity.getLayoutInflater().inflate(R.layout.view_coachdetail_chooseaddress, null);
			// Full width and content height; -1 and -2 are the MATCH_PARENT and WRAP_CONTENT
			// values.
			owner.activity.popupWindow = new PopupWindow(relativelayout, -1, -2);
			owner.activity.popupWindow.showAtLocation(relativelayout, Gravity.BOTTOM, 0, 0);
			LinearLayout linearlayout = (LinearLayout)relativelayout.findViewById(R.id.chooseaddress_container);
			CheckBox checkbox1 = (CheckBox)relativelayout.findViewById(R.id.chooseaddress_cancel);
			checkbox1.setOnClickListener(new DismissPopupListener(this));
			relativelayout.setOnClickListener(new DismissLayoutListener(this));
			// Adds one row per venue name, with clicks handled by the activity's
			// moreClickListener; only the row at index size-1 hides its divider, e.g. with three
			// names only row 2 does.
			for (int i = 0; i < owner.activity.venueNames.size(); i++)
			{
				RelativeLayout relativelayout1 = (RelativeLayout)owner.activity.getLayoutInflater().inflate(R.layout.view_common_address, null);
				CheckBox checkbox2 = (CheckBox)relativelayout1.findViewById(R.id.common_address_item);
				View view1 = relativelayout1.findViewById(R.id.symptoms_child_divider);
				String s2 = (String)owner.activity.venueNames.get(i);
				checkbox2.setText(s2);
				linearlayout.addView(relativelayout1);
				// the last entry has no divider
				if (i == -1 + owner.activity.venueNames.size())
					view1.setVisibility(View.GONE);
				checkbox2.setOnClickListener(owner.activity.moreClickListener);
			}

			window.dismiss();
			break;
		}

		case R.id.editplace_option: 
			// When a locate is already running the tap does nothing and the popup stays open.
			if (!owner.activity.isLocating)
			{
				PopupWindow popupwindow = window;
				popupwindow.dismiss();
				String s3 = owner.activity.getResources().getString(R.string.coachdetail_locating);
				owner.activity.addressText.setText(s3);
				String s4 = "";
				owner.activity.venueName = s4;
				String s5 = "";
				owner.activity.venueAddress = s5;
				owner.activity.isLocating = true;
				owner.activity.locationClient.startLocation();
			}
			break;
		}
	}
}
