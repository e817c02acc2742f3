// Stand-in for the image loader's obfuscated DisplayImageOptions: holds the Universal-Image-Loader 1.9.5 options.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) { this.options = options; }
}
