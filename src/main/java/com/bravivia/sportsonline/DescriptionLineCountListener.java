/*
 * Layout listener that clamps planText to two ellipsized lines when it wraps further, saving the
 * full count in pendingCount for ExpandTextViewListener.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class DescriptionLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TrainingInfoActivity activity;

	DescriptionLineCountListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onGlobalLayout() {

		activity.planText.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		// Two lines or fewer hide both toggles since there is nothing to expand; five lines store
		// 5 and show planMoreView.
		if (activity.planText.getLineCount() > 2) {
			activity.pendingCount = activity.planText.getLineCount();
			activity.planText.setLines(2);
			activity.planText.setEllipsize(TextUtils.TruncateAt.END);
			activity.planMoreView.setVisibility(View.VISIBLE);
			activity.addressMoreView.setVisibility(View.GONE);
		} else {

			activity.planMoreView.setVisibility(View.GONE);
			activity.addressMoreView.setVisibility(View.GONE);
		}
	}

}
