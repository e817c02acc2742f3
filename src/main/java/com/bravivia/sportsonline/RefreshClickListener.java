/*
 * Click handler that only calls the activity's showAdminPopup and holds no state besides the
 * activity reference.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final UserHomePageActivity activity;
	
	RefreshClickListener(UserHomePageActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.showAdminPopup();
	}
	
}
