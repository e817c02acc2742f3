/*
 * Click handler that finishes the agreement activity passed to it, closing that screen.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CloseAgreementListener implements View.OnClickListener {

	final UserAgreementActivity userAgreementActivity;

	CloseAgreementListener(UserAgreementActivity a) {

		userAgreementActivity = a;
	}

	@Override
	public void onClick(View v) {

		userAgreementActivity.finish();
	}

}
