/*
 * Click handler that shows noteText at the full count AltNoticeLineCountListener saved in
 * errorCount, drops the ellipsis and swaps reviewMoreView for photoMoreView.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ExpandAltDescriptionListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	ExpandAltDescriptionListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		activity.reviewMoreView.setVisibility(View.GONE);
		activity.photoMoreView.setVisibility(View.VISIBLE);
		activity.noteText.setLines(activity.errorCount);
		activity.noteText.setEllipsize(null);
	}

}
