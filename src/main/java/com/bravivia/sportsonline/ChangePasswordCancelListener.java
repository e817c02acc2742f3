/*
 * Click handler that closes the change-password screen without sending anything.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordCancelListener(ChangePasswordActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
