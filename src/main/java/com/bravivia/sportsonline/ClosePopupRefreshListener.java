/*
 * OK button of the ban-length popup: it dismisses that popup and calls showAdminPopup on the
 * activity, reached through the ActionMenuClickListener that built the popup.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class ClosePopupRefreshListener implements View.OnClickListener {
	final ActionMenuClickListener menuListener;
	private final PopupWindow popupWindow;
	
	ClosePopupRefreshListener(ActionMenuClickListener menuListener, PopupWindow popupWindow) {
		this.menuListener = menuListener;
		this.popupWindow = popupWindow;
	}

	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		menuListener.activity.showAdminPopup();
	}
	
}
