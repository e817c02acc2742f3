/*
 * Forwards a button click in a circle list row to the circle tab activity.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.CircleActionListener;

class CircleTabSelectListener implements CircleActionListener
{
	final CircleTabCircleActivity	activity;

	CircleTabSelectListener(final CircleTabCircleActivity tabCircleActivity)
	{
		activity = tabCircleActivity;
	}

	@Override
	public void onButtonClick(final int position, final int type)
	{
		// Only the position is passed on and the type is ignored, so every button in a row leads
		// to the same action.
		activity.onCircleButtonClick(position);
	}
}
