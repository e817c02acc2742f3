/*
 * Click handler that shrinks trafficText to one ellipsized line and shows trafficMoreView,
 * restoring the state TrafficLineCountListener sets for longer text.
 */
package com.bravivia.sportsonline;

import android.text.TextUtils;
import android.view.View;

class CollapseTrafficListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	CollapseTrafficListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		activity.trafficText.setSingleLine(true);
		activity.trafficText.setEllipsize(TextUtils.TruncateAt.END);
		activity.trafficMoreView.setVisibility(View.VISIBLE);
		activity.synopsisMoreView.setVisibility(View.GONE);
	}

}
