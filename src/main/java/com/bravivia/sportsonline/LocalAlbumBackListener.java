/*
 * Handles the back button on the local album folder page: a tap finishes the activity and changes
 * no selection.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 本地相册文件夹页面的“返回”按钮：关闭页面。
 */
class LocalAlbumBackListener implements View.OnClickListener {
	final LocalAlbumActivity activity;

	LocalAlbumBackListener(LocalAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
