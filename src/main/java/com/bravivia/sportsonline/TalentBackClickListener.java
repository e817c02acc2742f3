/*
 * Closes the talent screen by finishing TalentActivity when the back control is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class TalentBackClickListener implements View.OnClickListener {
	final TalentActivity activity;

	TalentBackClickListener(final TalentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
