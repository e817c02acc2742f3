/*
 * Shows or hides an ImageView while a coach detail scroll view is dragged. The image is visible
 * once the content is taller than the view and has been scrolled by at least one view height. The
 * touch is never consumed, so scrolling goes on as usual.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

class CoachDetailScrollTouchListener
	implements android.view.View.OnTouchListener
{
	final CoachDetailActivity activity;
	private final ImageView imageView;
	private final ScrollView scrollView;

	CoachDetailScrollTouchListener(CoachDetailActivity coachdetailactivity, ScrollView scrollview, ImageView imageview)
	{
		activity = coachdetailactivity;
		scrollView = scrollview;
		imageView = imageview;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		switch (motionevent.getAction())
		{
		// MotionEvent codes 0 and 1 are ACTION_DOWN and ACTION_UP; only a move (2) changes
		// visibility.
		case 0:
		case 1:
		default:
			break;

		case 2:
			// show the back-to-top button once scrolled past one screen height
			int i = view.getScrollY();
			int j = view.getHeight();
			View view1 = scrollView.getChildAt(0);
			int k = view1.getMeasuredHeight();
			// For example, a view height of 800 and content of 2400: scrollY 800 shows the image,
			// and scrollY 799 hides it. Content no taller than the view always hides it.
			if (k > j && i >= j)
				imageView.setVisibility(View.VISIBLE);
			else
				imageView.setVisibility(View.GONE);
			break;
		}
		// Returning false leaves the event to the scroll view, so it still scrolls.
		return false;
	}
}
