/*
 * Leaves the team creation screen from a dialog button.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;

class TeamCreateExitListener implements android.content.DialogInterface.OnClickListener {
	final FamousTeamCreateActivity activity;
	TeamCreateExitListener(FamousTeamCreateActivity ctx){
		activity = ctx;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		
        // If the launching intent carried no extras, AddUserActivity is opened first. If it
        // carried extras, the activity only finishes.
        if(activity.getIntent().getExtras() == null){
        	Intent intent = new Intent();
        	intent.setClass(activity, AddUserActivity.class);
        	activity.startActivity(intent);
        }
		activity.finish();
	}

}
