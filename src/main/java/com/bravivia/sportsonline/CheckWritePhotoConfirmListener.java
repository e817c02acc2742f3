/*
 * Marks the photo-check screen as accepted with RESULT_OK and then closes it. The activity that
 * started it can read that result in its own result callback.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.view.View;

// 确定按钮监听器，返回RESULT_OK并关闭Activity
class CheckWritePhotoConfirmListener implements View.OnClickListener {
	final CheckWritePhotoActivity activity;

	CheckWritePhotoConfirmListener(CheckWritePhotoActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
