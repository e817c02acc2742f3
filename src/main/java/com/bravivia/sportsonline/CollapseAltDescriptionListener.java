/*
 * Click handler that folds noteText back to five ellipsized lines and shows reviewMoreView again,
 * undoing ExpandAltDescriptionListener with AltNoticeLineCountListener's limit.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;

class CollapseAltDescriptionListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	CollapseAltDescriptionListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		activity.reviewMoreView.setVisibility(View.VISIBLE);
		activity.photoMoreView.setVisibility(View.GONE);
		activity.noteText.setLines(5);
		activity.noteText.setEllipsize(TextUtils.TruncateAt.END);
	}

}
