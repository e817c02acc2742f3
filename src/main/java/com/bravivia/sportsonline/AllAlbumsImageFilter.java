/*
 * Keeps a directory entry exactly when AlbumActivity.isImageFile accepts its file name; the
 * directory argument is not used.
 */
package com.bravivia.sportsonline;

import java.io.File;
import java.io.FilenameFilter;

class AllAlbumsImageFilter implements FilenameFilter {

  final AlbumActivity activity;

  AllAlbumsImageFilter(AlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean accept(File dir, String filename) {
    return activity.isImageFile(filename);
  }
}
