/*
 * One waiter on a download: the size and variant to decode with, and the view to refresh, null for
 * getBitmap callers.
 */
package com.bravivia.sportsonline.util2;

import android.widget.ImageView;

class ImageTarget {
	final ImageLoader loader;
	public int width;
	public int height;
	public String variant;
	public ImageView view;

	public ImageTarget(ImageLoader loader, int width, int height, String variant, ImageView view) {
		super();
		this.loader = loader;
		this.width = width;
		this.height = height;
		this.variant = variant;
		this.view = view;
	}

}
