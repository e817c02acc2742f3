/*
 * Loads images through the activity's albumManager on the calling thread. It then posts to the UI
 * thread, where views may be changed, to stop and hide the progress bar and show the albums.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * 加载手机上的本地照片文件夹，完成后在UI线程停止进度条并显示文件夹列表。
 */
class LocalAlbumLoadTask implements Runnable {
	final LocalAlbumActivity activity;

	LocalAlbumLoadTask(LocalAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 已经加载过（应用启动时）则直接返回
		activity.albumManager.loadImages();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBar.clearAnimation();
				activity.progressBar.setVisibility(View.GONE);
				activity.showAlbums();
			}
		});
	}
}
