/*
 * Likes the shown item. It starts LikeDynamicThread only when likeRunning is false, setting the
 * flag first so repeated taps start one request.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PhotoDetailLikeListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailLikeListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 赞
		if (!activity.likeRunning) {
			activity.likeRunning = true;
			// 进行赞
			Thread likeT = new LikeDynamicThread(this.activity);
			likeT.start();
		}
	}
}
