/*
 * Click handler that logs the tap, returns planText to two ellipsized lines, shows planMoreView
 * and hides addressMoreView, matching the limit DescriptionLineCountListener applies.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class CollapseTextViewListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	CollapseTextViewListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		Log.i("OnClickTextViewRetract", "Retract");
		activity.planMoreView.setVisibility(View.VISIBLE);
		activity.addressMoreView.setVisibility(View.GONE);
		activity.planText.setLines(2);
		activity.planText.setEllipsize(TextUtils.TruncateAt.END);
	}

}
