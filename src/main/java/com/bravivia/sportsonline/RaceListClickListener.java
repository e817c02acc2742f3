/*
 * Opens RaceListActivity with a load_url extra built from the race portal list address, using the
 * hall's lastChallengeVersion as the dida_id query value.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RaceListClickListener implements View.OnClickListener{
	final ChallengeHallActivity activity;
	RaceListClickListener(ChallengeHallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
    	Bundle data = new Bundle();
    	// %d needs lastChallengeVersion to be an integral value, otherwise String.format throws.
    	data.putString("load_url", String.format("http://www.raceportal.example/entry/racelist?dida_id=%d", activity.lastChallengeVersion));
    	intent.putExtras(data);
    	intent.setClass(activity, RaceListActivity.class);
    	activity.startActivity(intent);
	}
	
}
