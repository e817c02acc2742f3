/*
 * Closes the photo-check screen without setting a result, so the caller receives Android's default
 * cancelled result.
 */
package com.bravivia.sportsonline;

import android.view.View;

// 取消按钮监听器，直接关闭Activity
class CheckWritePhotoCancelListener implements View.OnClickListener {
	final CheckWritePhotoActivity activity;

	CheckWritePhotoCancelListener(CheckWritePhotoActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
