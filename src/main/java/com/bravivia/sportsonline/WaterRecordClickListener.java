/*
 * Opens the water record screen for the date currently shown, passing activity.recordDate as the
 * "date" extra in a Bundle.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WaterRecordClickListener implements View.OnClickListener {
	final WaterActivity activity;

	WaterRecordClickListener(final WaterActivity wateractivity) {
		activity = wateractivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, WaterRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("date", activity.recordDate);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
