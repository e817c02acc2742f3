package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener5
	implements android.view.View.OnClickListener
{
	final ShowPopupListener owner;
	private final PopupWindow window;

	PopupDismissListener5(ShowPopupListener showpopuplistener, PopupWindow popupwindow)
	{
		owner = showpopuplistener;
		window = popupwindow;
	}

	public void onClick(View view)
	{
		window.dismiss();
	}
}
