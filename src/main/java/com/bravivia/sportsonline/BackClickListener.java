/*
 * Closes the training search screen by finishing its activity whenever the bound view is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SearchTrainActivity activity;
	
	BackClickListener(SearchTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
