package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.ImageCallback;

/** Reports the outcome of generating the shareable stats image for a race. */
class RaceListShareCallback implements ImageCallback {

	final RaceListActivity activity;

	RaceListShareCallback(RaceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String imagePath) {
		// what 2 makes the activity's handler save the image and announce it.
		Message msg = Message.obtain(activity.handler, 2, imagePath); // IMAGE GENERATED
		msg.sendToTarget();
	}

	@Override
	public void onFailure() {
		// what 3 makes the handler show the share-failed toast and close the progress dialog.
		activity.handler.sendEmptyMessage(3); // ERROR
	}
}
