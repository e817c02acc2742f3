/*
 * Touch handler for the picture pager screen that closes it on a tap whose up position equals its
 * down position.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

class ScreenTapListener implements View.OnTouchListener {

	final ShowViewPagerActivity activity;

	ScreenTapListener(ShowViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.startX = event.getX();
			activity.startY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.lastX = event.getX();
			activity.lastY = event.getY();
			// a tap without movement closes the viewer
			if (activity.startX == activity.lastX
					&& activity.startY == activity.lastY) {
				activity.finish();
				return true;
			}
		}
		// Returning false for all other events, moves included, leaves them to the view's own
		// handling, such as paging.
		return false;
	}
	
}
