/*
 * Tapping the bound view redraws the water progress by calling the activity's refreshProgress.
 */
package com.bravivia.sportsonline;

import android.view.View;

class WaterRefreshClickListener implements View.OnClickListener {
	final WaterActivity activity;

	WaterRefreshClickListener(final WaterActivity wateractivity) {
		activity = wateractivity;
	}

	public void onClick(View view) {
		activity.refreshProgress();
	}
}
