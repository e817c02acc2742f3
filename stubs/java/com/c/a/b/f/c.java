// Stand-in for the image loader's obfuscated SimpleImageLoadingListener: is Universal-Image-Loader 1.9.5's.
package com.c.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
}
