/*
 * Click handler that closes the analysis screen by finishing the activity it was given.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CloseAnalysisListener implements View.OnClickListener {

	final AnalysisActivity analysisActivity;

	CloseAnalysisListener(AnalysisActivity a) {

		analysisActivity = a;
	}

	@Override
	public void onClick(View v) {

		analysisActivity.finish();
	}
}
