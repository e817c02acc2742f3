/*
 * Passes the tap to LocalAlbumDetailActivity.hidePager and keeps no state other than the activity
 * reference.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 预览页面的返回按钮：回到照片网格。
 */
class HeaderBackClickListener implements View.OnClickListener {
	final LocalAlbumDetailActivity activity;

	HeaderBackClickListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidePager();
	}
}
