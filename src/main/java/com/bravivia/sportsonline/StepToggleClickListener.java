/*
 * Toggles automatic step counting: the saved autoStep setting is flipped, avatarImage shows the
 * matching close or open icon, and StepCounterService is stopped or started to match.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonline.service.StepCounterService;

class StepToggleClickListener implements View.OnClickListener {
	final SetActivity activity;
	
	StepToggleClickListener(SetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The stored setting decides the direction, not the icon, so repeated clicks alternate
		// between the two states.
		if(activity.settingsManager.isAutoStep()) {
			activity.avatarImage.setImageResource(R.drawable.close_icon);
			activity.settingsManager.saveAutoStep(false);
			Intent intent = new Intent(activity, StepCounterService.class);
			activity.stopService(intent);
		} else {
			activity.avatarImage.setImageResource(R.drawable.open_icon);
			activity.settingsManager.saveAutoStep(true);
			Intent intent = new Intent(activity, StepCounterService.class);
			activity.startService(intent);
		}
	}

}
