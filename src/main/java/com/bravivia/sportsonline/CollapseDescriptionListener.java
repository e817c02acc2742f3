/*
 * Click handler that folds synopsisText back to five ellipsized lines, swapping
 * descriptionExpandView in for noteMoreView, matching NoticeLineCountListener's limit.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;

class CollapseDescriptionListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	CollapseDescriptionListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		activity.descriptionExpandView.setVisibility(View.VISIBLE);
		activity.noteMoreView.setVisibility(View.GONE);
		activity.synopsisText.setLines(5);
		activity.synopsisText.setEllipsize(TextUtils.TruncateAt.END);
	}

}
