/*
 * Finishes LocalAlbumDetailActivity when its back button is clicked, returning to the screen that
 * started it.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 照片网格的返回按钮：回到文件夹列表，已选择的照片保留。
 */
class BackButtonClickListener implements View.OnClickListener {
	final LocalAlbumDetailActivity activity;

	BackButtonClickListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
