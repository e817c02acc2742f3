/*
 * Keeps the activity only to call finish on it when the view is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Closes the filter screen without setting a result.
 */
class SparringConfirmFinishListener implements View.OnClickListener {
	final SparringSelectionActivity activity;
	
	SparringConfirmFinishListener(SparringSelectionActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// No setResult is called, so the caller receives RESULT_CANCELED.
		activity.finish();
	}

}
