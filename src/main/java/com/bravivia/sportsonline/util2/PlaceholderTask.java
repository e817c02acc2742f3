/*
 * DownloadTask posts this to the UI thread when a download fails; it sets a fixed drawable on the
 * waiting view.
 */
package com.bravivia.sportsonline.util2;

import android.widget.ImageView;

import com.bravivia.sportsonline.R;

class PlaceholderTask implements Runnable {
	
	final ImageLoader loader;
	ImageView view;

	public PlaceholderTask(ImageLoader loader, ImageView view) {
		super();
		this.loader = loader;
		this.view = view;
	}

	@Override
	public void run() {		
		if (view!=null) {
			view.setImageResource(R.drawable.main_page_nearbygym_map_bg);
		}
		
	}

}
