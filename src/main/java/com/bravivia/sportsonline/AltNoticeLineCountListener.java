/*
 * Layout listener that, once noteText has a real line count, clamps it to five ellipsized lines
 * when longer and keeps the full count in errorCount for ExpandAltDescriptionListener.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class AltNoticeLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TrainingInfoActivity activity;

	AltNoticeLineCountListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onGlobalLayout() {

		activity.synopsisText.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		// getLineCount is only meaningful after layout: a seven-line note stores 7, shows 5 and
		// reveals reviewMoreView.
		if (activity.noteText.getLineCount() > 5) {
			activity.errorCount = activity.noteText.getLineCount();
			activity.noteText.setLines(5);
			activity.noteText.setEllipsize(TextUtils.TruncateAt.END);
			activity.reviewMoreView.setVisibility(View.VISIBLE);
			activity.photoMoreView.setVisibility(View.GONE);
		} else {
			activity.reviewMoreView.setVisibility(View.GONE);
			activity.photoMoreView.setVisibility(View.GONE);
		}
	}

}
