// Stand-in for the image loader's obfuscated ImageScaleType: maps onto Universal-Image-Loader 1.9.5's.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
	EXACTLY(ImageScaleType.EXACTLY);

	public final ImageScaleType type;

	e(ImageScaleType type) { this.type = type; }
}
