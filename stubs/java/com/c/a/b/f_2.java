// Stand-in for the image loader's obfuscated ImageLoader (com.c.a.*): hands each call on to Universal-Image-Loader 1.9.5.
package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class f_2 {
	private static final f_2 INSTANCE = new f_2();

	/** getInstance() */
	public static f_2 a() { return INSTANCE; }

	/** init(configuration) */
	public void a(g_2 config) { ImageLoader.getInstance().init(config.config); }

	/** displayImage(uri, imageView, options) */
	public void a(String uri, ImageView imageView, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options == null ? null : options.options);
	}

	/** clearMemoryCache() */
	public void b() { ImageLoader.getInstance().clearMemoryCache(); }
}
