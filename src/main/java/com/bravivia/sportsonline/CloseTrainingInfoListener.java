/*
 * Click handler that closes the training detail screen by finishing the activity it was given.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CloseTrainingInfoListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	CloseTrainingInfoListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
