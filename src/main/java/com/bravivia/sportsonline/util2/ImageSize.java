/*
 * A width and height read from image bounds; equals is not overridden, so comparison is by
 * identity.
 */
package com.bravivia.sportsonline.util2;

class ImageSize {
	
	final ImageLoader loader;
	private int width;
	private int height;
	ImageSize(ImageLoader loader, int width, int height) {
		super();
		this.loader = loader;
		this.width = width;
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}	
}
