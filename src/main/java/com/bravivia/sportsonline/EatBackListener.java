/*
 * Back button of EatActivity; finishWithResult decides what the caller receives.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 返回: 带上热量结果关闭页面
 */
class EatBackListener implements View.OnClickListener {
	final EatActivity activity;

	EatBackListener(EatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}
}
