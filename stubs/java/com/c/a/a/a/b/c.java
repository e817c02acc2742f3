// Stand-in for the image loader's obfuscated Md5FileNameGenerator: is Universal-Image-Loader 1.9.5's.
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
