package com.bravivia.sportsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Jumps the scroll view back to its top-left corner on click and hides the given image view at the
 * same time.
 */
class ScrollTopListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;
	private final ImageView imageView;
	private final ScrollView scrollView;

	ScrollTopListener(CoachDetailActivity coachdetailactivity, ScrollView scrollview, ImageView imageview)
	{
		activity = coachdetailactivity;
		scrollView = scrollview;
		imageView = imageview;
	}

	public void onClick(View view)
	{
		scrollView.scrollTo(0, 0);
		imageView.setVisibility(View.GONE);
	}
}
