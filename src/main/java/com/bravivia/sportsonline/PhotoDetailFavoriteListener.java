package com.bravivia.sportsonline;

import android.view.View;

/**
 * Despite its name, this listener cancels a like. cancelLikeRunning keeps it to one request in
 * flight.
 */
class PhotoDetailFavoriteListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailFavoriteListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 取消赞
		if (!activity.cancelLikeRunning) {
			activity.cancelLikeRunning = true;
			// 进行取消赞
			Thread cancelLikeT = new CancelLikeTask(this.activity);
			cancelLikeT.start();
		}
	}
}
