/*
 * Layout listener that, when trafficText wraps past one line, forces single-line ellipsized
 * display and shows trafficMoreView for ExpandTrafficListener to undo.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class TrafficLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TrainingInfoActivity activity;

	TrafficLineCountListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onGlobalLayout() {

		activity.trafficText.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		// No line count is saved here: expanding only turns single-line mode off again.
		if (activity.trafficText.getLineCount() > 1) {
			activity.trafficText.setSingleLine(true);
			activity.trafficText.setEllipsize(TextUtils.TruncateAt.END);
			activity.trafficMoreView.setVisibility(View.VISIBLE);
			activity.synopsisMoreView.setVisibility(View.GONE);
		} else {
			activity.trafficMoreView.setVisibility(View.GONE);
			activity.synopsisMoreView.setVisibility(View.GONE);
		}
	}

}
