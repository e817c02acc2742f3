/*
 * Runnable that init starts on a new thread; it needs ImageGallery.instance set first, which init
 * does before starting it.
 */
package com.bravivia.sportsonline.util;

class LoadImagesTask implements Runnable {

	@Override
	public void run() {
		ImageGallery.instance.loadImages();
	}

}
