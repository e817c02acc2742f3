/*
 * Starts ChallengeGameActivity from the challenge hall on any click, passing no extras; which view
 * was clicked does not matter.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class ChallengeGameClickListener implements View.OnClickListener{
	final ChallengeHallActivity activity;
	
	ChallengeGameClickListener(ChallengeHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
    	intent.setClass(activity, ChallengeGameActivity.class);
    	activity.startActivity(intent);
	}
	
}
