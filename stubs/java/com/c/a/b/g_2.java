// Stand-in for the image loader's obfuscated ImageLoaderConfiguration: holds the Universal-Image-Loader 1.9.5 configuration.
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {
	final ImageLoaderConfiguration config;

	g_2(ImageLoaderConfiguration config) { this.config = config; }
}
