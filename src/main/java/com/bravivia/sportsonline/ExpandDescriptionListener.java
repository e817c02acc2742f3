/*
 * Click handler that opens synopsisText to the full count NoticeLineCountListener saved in
 * retryCount, drops the ellipsis and swaps descriptionExpandView for noteMoreView.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ExpandDescriptionListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	ExpandDescriptionListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		activity.descriptionExpandView.setVisibility(View.GONE);
		activity.noteMoreView.setVisibility(View.VISIBLE);
		activity.synopsisText.setLines(activity.retryCount);
		activity.synopsisText.setEllipsize(null);
	}

}
