/*
 * Hides the soft keyboard and then opens the activity's avatar source dialog, in that order.
 */
package com.bravivia.sportsonline;

import android.view.View;

class MineInfoEditClickListener implements View.OnClickListener {
	final MineInfoEditActivity activity;
	MineInfoEditClickListener(MineInfoEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.showAvatarSourceDialog();
	}

}
