/*
 * Caches a grid cell's image view, which ImageGridAdapter stores as the cell's tag.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class ImageGridHolder {
	final ImageGridAdapter adapter;
	RoundImageView image;
	ImageGridHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
