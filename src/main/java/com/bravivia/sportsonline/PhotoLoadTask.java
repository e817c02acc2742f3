/*
 * Looks up the folder's photo list off the UI thread and uses an empty list when the folder is
 * unknown. It then sets the title, the grid adapter and the selected count on the UI thread.
 */
package com.bravivia.sportsonline;

/**
 * 取出文件夹中的照片，然后在UI线程显示标题和照片网格。
 */
class PhotoLoadTask implements Runnable {
	final LocalAlbumDetailActivity activity;

	PhotoLoadTask(LocalAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.photos = (java.util.List) activity.albumManager.getFolders().get(activity.folderName);
		if (activity.photos == null) {
			activity.photos = new java.util.ArrayList();
		}
		// View work is posted to the UI thread because views may only be changed there; photos is
		// assigned first, so that block sees the final list.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.titleView.setText(activity.folderName);
				activity.albumGrid.setAdapter(new LocalPhotoAdapter(activity));
				SelectCheckChangeListener.showSelectedCount(activity);
			}
		});
	}
}
