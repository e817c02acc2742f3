/*
 * Click handler that logs the tap, then shows planText at the line count
 * DescriptionLineCountListener stored in pendingCount without ellipsis, hiding planMoreView and
 * showing addressMoreView.
 */
package com.bravivia.sportsonline;

import android.util.Log;
import android.view.View;

class ExpandTextViewListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	ExpandTextViewListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		Log.i("OnClickTextViewSeeMore", "SeeMore");
		activity.planMoreView.setVisibility(View.GONE);
		activity.addressMoreView.setVisibility(View.VISIBLE);
		activity.planText.setLines(activity.pendingCount);
		activity.planText.setEllipsize(null);
	}

}
