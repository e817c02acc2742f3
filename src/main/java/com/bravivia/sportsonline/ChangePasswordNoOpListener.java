/*
 * Click listener whose onClick does nothing when it is invoked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ChangePasswordNoOpListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordNoOpListener(ChangePasswordActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
	}
}
