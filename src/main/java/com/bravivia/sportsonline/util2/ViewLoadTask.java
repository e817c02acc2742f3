/*
 * Posted to the UI thread after a download, it reloads the image only if the view's tag still
 * equals the URL. A view reused for another URL in the meantime therefore keeps its new content.
 */
package com.bravivia.sportsonline.util2;

import android.widget.ImageView;

class ViewLoadTask implements Runnable {
	final ImageLoader loader;
	String imgUrlStr;
	String saveDir;
	int reqWidth;
	int reqHeight;
	String variant;
	ImageView view;

	public ViewLoadTask(ImageLoader loader, String imgUrlStr, String saveDir, int reqWidth,
			int reqHeight, String variant, ImageView view) {
		super();
		this.loader = loader;
		this.imgUrlStr = imgUrlStr;
		this.saveDir = saveDir;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.variant = variant;
		this.view = view;
	}

	@Override
	public void run() {
		if (view!=null&&view.getTag()!=null&&view.getTag().equals(imgUrlStr)) {
			loader.displayWithPlaceholder(imgUrlStr, saveDir, reqWidth,
					reqHeight, variant, view);
		}
		
	}

}
