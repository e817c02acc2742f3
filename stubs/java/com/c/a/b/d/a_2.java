// Stand-in for the image loader's obfuscated BaseImageDownloader: is Universal-Image-Loader 1.9.5's.
package com.c.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {
	public a_2(Context context, int connectTimeout, int readTimeout) { super(context, connectTimeout, readTimeout); }
}
