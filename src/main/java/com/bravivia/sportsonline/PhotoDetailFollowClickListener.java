/*
 * Click handler that starts a PhotoDetailFollowUserThread to follow the post's author.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Sends a follow request, guarded by followRunning.
 */
class PhotoDetailFollowClickListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailFollowClickListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 关注
		if (!activity.followRunning) {
			// PhotoDetailFollowUserThread clears followRunning on every exit, so taps made while a
			// request is pending start nothing.
			activity.followRunning = true;
			// 关注
			Thread followT = new PhotoDetailFollowUserThread(activity);
			followT.start();
		}
	}
}
