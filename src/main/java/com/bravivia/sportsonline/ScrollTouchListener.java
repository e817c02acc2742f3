/*
 * Touch listener that returns false for every event, so touches still reach the view's own
 * handling; the scroll value read on moves is not kept.
 */
package com.bravivia.sportsonline;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final TrainingInfoActivity trainingInfoActivity;

	ScrollTouchListener(TrainingInfoActivity a) {

		trainingInfoActivity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			v.getScrollY();
			break;
		}
		return false;
	}
}
