/*
 * Back button handler for the photo detail screen; finishing the activity returns to the previous
 * screen.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PhotoDetailBackListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	PhotoDetailBackListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 返回
		activity.finish();
	}
}
