/*
 * Click handler that dismisses popupWindow on the activity reached through PopupOptionListener's
 * owner field.
 */
package com.bravivia.sportsonline;

import android.view.View;

class DismissPopupListener
	implements android.view.View.OnClickListener
{
	final PopupOptionListener owner;

	DismissPopupListener(PopupOptionListener popupoptionlistener)
	{
		owner = popupoptionlistener;
	}

	public void onClick(View view)
	{
		owner.owner.activity.popupWindow.dismiss();
	}
}
