/*
 * Gesture callbacks for MatrixImageView: a double tap goes to the given TouchListener's
 * onDoubleClick, and a confirmed single tap goes to the view's tapListener if one is set, so a
 * double tap never also counts as a single tap.
 */
package com.bravivia.sportsonline.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * MatrixImageView的手势：双击缩放，单击回调tapListener
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final MatrixImageView view;
	final TouchListener touchListener;

	GestureListener(MatrixImageView view, TouchListener touchListener) {
		this.view = view;
		this.touchListener = touchListener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true here keeps the detector tracking the gesture, so taps can be reported
		// later.
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		touchListener.onDoubleClick();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.tapListener != null)
			view.tapListener.toggleHeaderBar();
		return true;
	}
}
