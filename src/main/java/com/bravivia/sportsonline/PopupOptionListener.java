package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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

		case 2131363820: 
			window.dismiss();
			break;

		case 2131363819:
		{
			window.dismiss();
			Intent intent = new Intent(owner.activity, EditActivity.class);
			Bundle bundle = new Bundle();
			String s = owner.activity.getString(0x7f070284);
			bundle.putString("hint", s);
			String s1 = owner.activity.venueAddress;
			bundle.putString("default_content", s1);
			bundle.putInt("max_length", 100);
			intent.putExtras(bundle);
			owner.activity.startActivityForResult(intent, 10014);
			break;
		}

		case 2131363817: 
		{
			RelativeLayout relativelayout = (RelativeLayout)owner.activity.getLayoutInflater().inflate(0x7f0300f5, null);
			owner.activity.popupWindow = new PopupWindow(relativelayout, -1, -2);
			owner.activity.popupWindow.showAtLocation(relativelayout, 80, 0, 0);
			LinearLayout linearlayout = (LinearLayout)relativelayout.findViewById(0x7f0a07db);
			CheckBox checkbox1 = (CheckBox)relativelayout.findViewById(0x7f0a07dc);
			checkbox1.setOnClickListener(new DismissPopupListener(this));
			relativelayout.setOnClickListener(new DismissLayoutListener(this));
			for (int i = 0; i < owner.activity.venueNames.size(); i++)
			{
				RelativeLayout relativelayout1 = (RelativeLayout)owner.activity.getLayoutInflater().inflate(0x7f030100, null);
				CheckBox checkbox2 = (CheckBox)relativelayout1.findViewById(0x7f0a081d);
				View view1 = relativelayout1.findViewById(0x7f0a0014);
				String s2 = (String)owner.activity.venueNames.get(i);
				checkbox2.setText(s2);
				linearlayout.addView(relativelayout1);
				// the last entry has no divider
				if (i == -1 + owner.activity.venueNames.size())
					view1.setVisibility(8);
				checkbox2.setOnClickListener(owner.activity.moreClickListener);
			}

			window.dismiss();
			break;
		}

		case 2131363816: 
			if (!owner.activity.isLocating)
			{
				PopupWindow popupwindow = window;
				popupwindow.dismiss();
				String s3 = owner.activity.getResources().getString(0x7f07027d);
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
