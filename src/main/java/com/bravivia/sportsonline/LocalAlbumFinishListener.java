/*
 * Sets the finished flag on the shared ImageGallery singleton and then finishes this activity; the
 * flag stays set on the singleton after the activity closes.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util.ImageGallery;

/**
 * 完成选择：标记本地照片管理器已完成（已选择的照片留在其中），关闭页面。
 */
class LocalAlbumFinishListener implements View.OnClickListener {
	final LocalAlbumDetailActivity activity;

	LocalAlbumFinishListener(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageGallery.getInstance().setFinished(true);
		activity.finish();
	}
}
