/*
 * Shows the activity's clear button while the search field has focus, and sets it to GONE when
 * focus leaves so it takes no space.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener
{
	SearchFocusChangeListener(MotionEndPointActivity activity)
	{
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.clearButton.setVisibility(View.GONE);
		}
	}

	final MotionEndPointActivity activity;
}
