/*
 * Broadcast receiver that copies the step_count extra from each broadcast into the activity's
 * motion record.
 */
package com.bravivia.sportsonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class StepCountReceiver extends BroadcastReceiver {

	final SportActivity activity;

	StepCountReceiver(SportActivity mainactivity) {
		activity = mainactivity;
	}

	public void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored until speedText exists.
		if(activity.speedText == null){
			return;
		}
		// A missing intent, bundle or key sets the steps to 0 instead of leaving them unchanged.
		int i = 0;
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null && bundle.containsKey("step_count")){
				i = bundle.getInt("step_count");
			}
		}
		activity.motionRecord.setSteps(i);
	}
}
