/*
 * Opens TalentHelpActivity from the talent screen with an explicit intent when clicked; no extras
 * are passed.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class TalentHelpClickListener implements View.OnClickListener {
	final TalentActivity activity;

	TalentHelpClickListener(final TalentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 显示帮助信息
		final Intent intent = new Intent();
		intent.setClass(this.activity, TalentHelpActivity.class);
		this.activity.startActivity(intent);
	}
}
