/*
 * Starts EvaluateActivity from the coach detail screen on click, using an explicit intent with no
 * extras.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class OpenEvaluateListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;

	OpenEvaluateListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity, EvaluateActivity.class);
		activity.startActivity(intent);
	}
}
