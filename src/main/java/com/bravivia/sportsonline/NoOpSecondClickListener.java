/*
 * Click handler with an empty body, so taps on a view it is attached to have no effect.
 */
package com.bravivia.sportsonline;

import android.view.View;

class NoOpSecondClickListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	NoOpSecondClickListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View view) {

	}

}
