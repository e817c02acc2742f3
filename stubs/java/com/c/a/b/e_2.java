// Stand-in for the image loader's obfuscated DisplayImageOptions.Builder: hands each call on to Universal-Image-Loader 1.9.5.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading(resId) */
	public e_2 a(int imageRes) { builder.showImageOnLoading(imageRes); return this; }

	/** showImageForEmptyUri(resId) */
	public e_2 b(int imageRes) { builder.showImageForEmptyUri(imageRes); return this; }

	/** showImageOnFail(resId) */
	public e_2 c(int imageRes) { builder.showImageOnFail(imageRes); return this; }

	/** cacheInMemory(flag) */
	public e_2 a(boolean cacheInMemory) { builder.cacheInMemory(cacheInMemory); return this; }

	/** cacheOnDisk(flag) */
	public e_2 b(boolean cacheOnDisk) { builder.cacheOnDisk(cacheOnDisk); return this; }

	/** bitmapConfig(config) */
	public e_2 a(Bitmap.Config bitmapConfig) { builder.bitmapConfig(bitmapConfig); return this; }

	/** imageScaleType(type) */
	public e_2 a(com.c.a.b.a.e scaleType) { builder.imageScaleType(scaleType.type); return this; }

	/** displayer(displayer) */
	public e_2 a(com.c.a.b.c.b displayer) { builder.displayer(displayer); return this; }

	/** build() */
	public d_2 a() { return new d_2(builder.build()); }
}
