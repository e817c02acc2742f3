// Stand-in for the image loader's obfuscated QueueProcessingType: maps onto Universal-Image-Loader 1.9.5's.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
	LIFO(QueueProcessingType.LIFO);

	public final QueueProcessingType type;

	h(QueueProcessingType type) { this.type = type; }
}
