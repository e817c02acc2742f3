/*
 * Click listener that closes a PopupWindow handed in by a ShowPopupListener; the owner reference
 * is only stored.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class CoachPlacePopupDismissListener
	implements android.view.View.OnClickListener
{
	final ShowPopupListener owner;
	private final PopupWindow window;

	CoachPlacePopupDismissListener(ShowPopupListener showpopuplistener, PopupWindow popupwindow)
	{
		owner = showpopuplistener;
		window = popupwindow;
	}

	public void onClick(View view)
	{
		window.dismiss();
	}
}
