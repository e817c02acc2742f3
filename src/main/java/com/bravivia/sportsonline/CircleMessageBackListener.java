/*
 * Back button handler for the circle-message screen; finishing the activity returns to the
 * previous screen.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CircleMessageBackListener implements View.OnClickListener {
	final CircleMessageActivity activity;

	CircleMessageBackListener(CircleMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 返回按钮
		activity.finish();
	}
}
