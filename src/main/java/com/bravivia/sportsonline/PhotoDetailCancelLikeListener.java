/*
 * Click handler for the like control in its liked state; it starts a CancelLikeTask thread.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Cancels a like. cancelLikeRunning keeps it to one request in
 * flight.
 */
class PhotoDetailCancelLikeListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailCancelLikeListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 取消赞
		if (!activity.cancelLikeRunning) {
			// The flag is set on the UI thread before the thread starts, so taps made before it is
			// cleared start nothing.
			activity.cancelLikeRunning = true;
			// 进行取消赞
			Thread cancelLikeT = new CancelLikeTask(this.activity);
			cancelLikeT.start();
		}
	}
}
