/*
 * Finishes NearPeopleActivity on a tap, which returns to the previous screen.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 返回
 */
class NearBackListener implements View.OnClickListener {
	final NearPeopleActivity activity;

	NearBackListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
