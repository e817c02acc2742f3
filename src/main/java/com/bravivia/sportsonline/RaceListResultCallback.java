package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.ImageCallback;

/** Keeps the path reported on success on the activity; failures are ignored. */
class RaceListResultCallback implements ImageCallback {

	final RaceListActivity activity;

	RaceListResultCallback(RaceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String imagePath) {
		// Only the latest successful path is kept, and a failure leaves the previous value
		// unchanged.
		activity.thumbnailUrl = imagePath;
	}

	@Override
	public void onFailure() {
	}
}
