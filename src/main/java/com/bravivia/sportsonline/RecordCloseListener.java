/*
 * Finishes the water record activity when the bound view is tapped, closing that screen.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RecordCloseListener implements View.OnClickListener {
	final WaterRecordActivity activity;
	
	RecordCloseListener(final WaterRecordActivity waterrecordactivity) {
		activity = waterrecordactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
