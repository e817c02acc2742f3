package com.bravivia.sportsonline;

import android.view.View;

/**
 * Click handler that intentionally does nothing.
 */
class NoOpClickListener2 implements View.OnClickListener {

	final TrainingInfoActivity activity;

	NoOpClickListener2(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View view) {

	}

}
