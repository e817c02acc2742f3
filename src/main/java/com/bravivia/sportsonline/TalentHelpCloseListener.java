/*
 * Closes the help screen by finishing TalentHelpActivity when clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class TalentHelpCloseListener implements View.OnClickListener {
	final TalentHelpActivity activity;

	TalentHelpCloseListener(final TalentHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 结束自己
		this.activity.finish();
	}
}
