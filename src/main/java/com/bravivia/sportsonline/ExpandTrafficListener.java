/*
 * Click handler that logs the tap and lets trafficText wrap to as many lines as it needs without
 * ellipsis, hiding trafficMoreView and showing synopsisMoreView; CollapseTrafficListener reverses
 * it.
 */
package com.bravivia.sportsonline;

import android.util.Log;
import android.view.View;

class ExpandTrafficListener implements View.OnClickListener {

	final TrainingInfoActivity activity;

	ExpandTrafficListener(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void onClick(View v) {

		Log.i("OnClickTextViewSeeMoreTraffic", "SeeMoreTraffic");
		activity.trafficText.setSingleLine(false);
		activity.trafficText.setEllipsize(null);
		activity.trafficMoreView.setVisibility(View.GONE);
		activity.synopsisMoreView.setVisibility(View.VISIBLE);
	}

}
