/*
 * Parameters of one download for DownloadTask. mode defaults to 0 and callback to null, and mode 1
 * makes DownloadTask name the saved file by time and a random number.
 */
package com.bravivia.sportsonline.util2;

class LoadRequest {
	final ImageLoader loader;
	public String url;
	public String saveDir;
	public int mode;
	public ImageCallback callback;

	public LoadRequest(ImageLoader loader, String url, String saveDir) {
		super();
		this.loader = loader;
		mode = 0;
		callback = null;

		this.url = url;
		this.saveDir = saveDir;
	}

	public LoadRequest(ImageLoader loader, String url, String saveDir, int mode,
			ImageCallback callback) {
		super();
		this.loader = loader;
		this.mode = 0;
		this.callback = null;

		this.url = url;
		this.saveDir = saveDir;
		this.mode = mode;
		this.callback = callback;
	}

}
