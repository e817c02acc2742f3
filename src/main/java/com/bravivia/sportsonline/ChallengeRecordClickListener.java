/*
 * Starts ChallengeRecordActivity from the challenge hall on any click, with no extras; the clicked
 * view is not consulted.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class ChallengeRecordClickListener implements View.OnClickListener{
	final ChallengeHallActivity activity;
	
	ChallengeRecordClickListener(ChallengeHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
    	intent.setClass(activity, ChallengeRecordActivity.class);
    	activity.startActivity(intent);
	}
	
}
