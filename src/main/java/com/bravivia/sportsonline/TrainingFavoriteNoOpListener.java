/*
 * Click handler for TrainingInfoActivity; it stores the activity and its click has no effect.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click handler that intentionally does nothing.
 */
class TrainingFavoriteNoOpListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	TrainingFavoriteNoOpListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View view) {

	}

}
