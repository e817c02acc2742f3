/*
 * Closes the venue chooser popup when its background layout is tapped, reaching the activity
 * through the option listener's owner chain.
 */
package com.bravivia.sportsonline;

import android.view.View;

class DismissLayoutListener
	implements android.view.View.OnClickListener
{
	final PopupOptionListener owner;

	DismissLayoutListener(PopupOptionListener popupoptionlistener)
	{
		owner = popupoptionlistener;
	}

	public void onClick(View view)
	{
		owner.owner.activity.popupWindow.dismiss();
	}
}
