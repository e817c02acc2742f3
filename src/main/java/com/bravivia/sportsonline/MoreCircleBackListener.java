/*
 * Handles the back button: any tap finishes MoreCircleActivity, and nothing is saved.
 */
package com.bravivia.sportsonline;

import android.view.View;

class MoreCircleBackListener implements View.OnClickListener
{
	MoreCircleBackListener(MoreCircleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

	private final MoreCircleActivity activity;
}
