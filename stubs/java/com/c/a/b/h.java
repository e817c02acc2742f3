// Stand-in for the image loader's obfuscated ImageLoaderConfiguration.Builder: hands each call on to Universal-Image-Loader 1.9.5.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
	private final ImageLoaderConfiguration.Builder builder;

	public h(Context context) { builder = new ImageLoaderConfiguration.Builder(context); }

	/** defaultDisplayImageOptions(options) */
	public h a(d_2 options) { builder.defaultDisplayImageOptions(options.options); return this; }

	/** threadPriority(priority) */
	public h a(int threadPriority) { builder.threadPriority(threadPriority); return this; }

	/** denyCacheImageMultipleSizesInMemory() */
	public h a() { builder.denyCacheImageMultipleSizesInMemory(); return this; }

	/** diskCacheFileNameGenerator(generator) */
	public h a(com.c.a.a.a.b.c generator) { builder.diskCacheFileNameGenerator(generator); return this; }

	/** tasksProcessingOrder(type) */
	public h a(com.c.a.b.a.h order) { builder.tasksProcessingOrder(order.type); return this; }

	/** imageDownloader(downloader) */
	public h a(com.c.a.b.d.a_2 downloader) { builder.imageDownloader(downloader); return this; }

	/** memoryCacheSize(bytes) */
	public h b(int memoryCacheSize) { builder.memoryCacheSize(memoryCacheSize); return this; }

	/** diskCacheSize(bytes) */
	public h c(int diskCacheSize) { builder.diskCacheSize(diskCacheSize); return this; }

	/** build() */
	public g_2 b() { return new g_2(builder.build()); }
}
