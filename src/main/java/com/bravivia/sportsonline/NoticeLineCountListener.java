/*
 * Layout listener that limits synopsisText to five ellipsized lines when it runs longer, keeping
 * the real count in retryCount for ExpandDescriptionListener.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class NoticeLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TrainingInfoActivity activity;

	NoticeLineCountListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onGlobalLayout() {

		activity.synopsisText.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		// Exactly five lines is not over the limit, so descriptionExpandView and noteMoreView both
		// stay hidden.
		if (activity.synopsisText.getLineCount() > 5) {
			activity.retryCount = activity.synopsisText.getLineCount();
			activity.synopsisText.setLines(5);
			activity.synopsisText.setEllipsize(TextUtils.TruncateAt.END);
			activity.descriptionExpandView.setVisibility(View.VISIBLE);
			activity.noteMoreView.setVisibility(View.GONE);
		} else {
			activity.descriptionExpandView.setVisibility(View.GONE);
			activity.noteMoreView.setVisibility(View.GONE);
		}
	}

}
