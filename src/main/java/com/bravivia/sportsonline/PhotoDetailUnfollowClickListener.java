/*
 * Starts a PhotoDetailCancelFollowThread for the post's author when no unfollow request is
 * pending.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Sends an unfollow request, one at a time.
 */
class PhotoDetailUnfollowClickListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailUnfollowClickListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 取消关注
		if (!activity.cancelFollowRunning) {
			// That thread resets cancelFollowRunning on success, failure and JSON error alike,
			// which enables this listener again.
			activity.cancelFollowRunning = true;
			// 发送取消关注
			Thread cancelFollowUserThread = new PhotoDetailCancelFollowThread(this.activity);
			cancelFollowUserThread.start();
		}
	}
}
