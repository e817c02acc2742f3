/*
 * Dismisses the activity's actionPopup on click; the listener must only be attached while that
 * field holds a popup.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Closes the action popup when clicked.
 */
class CancelAdminPopupListener implements View.OnClickListener {

	final UserHomePageActivity userHomePageActivity;

	CancelAdminPopupListener(UserHomePageActivity a) {

		userHomePageActivity = a;
	}

	@Override
	public void onClick(View v) {

		userHomePageActivity.actionPopup.dismiss();
	}

}
