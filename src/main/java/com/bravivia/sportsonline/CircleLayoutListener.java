/*
 * Once the banner's width is known, sizes it to a fixed 720:300 aspect ratio, then unregisters
 * itself so later layout passes leave that size alone.
 */
package com.bravivia.sportsonline;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class CircleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final CircleTabCircleActivity	activity;

	CircleLayoutListener(final CircleTabCircleActivity tabCircleActivity)
	{
		activity = tabCircleActivity;
	}

	@Override
	public void onGlobalLayout()
	{
		final int width = activity.bannerView.getWidth();
		// The width stays 0 until the banner has been measured, so earlier layout passes are
		// skipped and the listener stays registered.
		if (width > 0)
		{
			activity.bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			// Multiplying before dividing keeps integer precision; for example, a width of 1080
			// gives 1080 * 300 / 720 = 450.
			final int height = width * 300 / 720;
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			activity.bannerView.setLayoutParams(params);
		}
	}
}
