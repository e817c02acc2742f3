/*
 * Receives step-count broadcasts for TabSportActivity, stores the count in steps, and writes it to
 * the step label only while tab 2 is selected.
 */
package com.bravivia.sportsonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TabSportStepCountReceiver extends BroadcastReceiver {
	final TabSportActivity activity;

	TabSportStepCountReceiver(final TabSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Until the label exists, broadcasts are dropped and steps is not updated either.
		if (this.activity.stepValue == null) {
			return;
		}
		// A null intent or a missing "step_count" extra sets steps to 0 rather than keeping the
		// last count.
		int count = 0;
		if (intent != null) {
			final Bundle extra = intent.getExtras();
			if (extra != null && extra.containsKey("step_count")) {
				count = extra.getInt("step_count");
			}
		}
		this.activity.steps = count;
		if (this.activity.selectedTab == 2) {
			// 显示步数
			this.activity.stepValue.setText(String.valueOf(count));
		}
	}
}
