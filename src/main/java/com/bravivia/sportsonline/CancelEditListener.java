/*
 * Click handler that leaves the user-data screen, reporting result code 1002 to the caller before
 * finishing.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CancelEditListener implements View.OnClickListener {

	final SetUserDataActivity activity;

	CancelEditListener(SetUserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(1002);
		activity.finish();
	}

}
