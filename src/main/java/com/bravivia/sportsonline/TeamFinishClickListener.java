/*
 * Dialog button handler that finishes the team creation activity, ignoring which button was
 * pressed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class TeamFinishClickListener implements DialogInterface.OnClickListener {
	final FamousTeamCreateActivity activity;
	TeamFinishClickListener(FamousTeamCreateActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}
}
