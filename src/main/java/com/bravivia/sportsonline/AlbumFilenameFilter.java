/*
 * Filters a directory listing down to the file names that the album activity's isImageFile
 * accepts; the directory argument is not used.
 */
package com.bravivia.sportsonline;

import java.io.File;
import java.io.FilenameFilter;

class AlbumFilenameFilter implements FilenameFilter {
	final AlbumActivity activity;
	
	AlbumFilenameFilter(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return activity.isImageFile(filename); 
	}

}
