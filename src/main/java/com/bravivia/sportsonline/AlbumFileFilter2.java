package com.bravivia.sportsonline;

import java.io.File;
import java.io.FilenameFilter;

class AlbumFileFilter2 implements FilenameFilter {

  final AlbumActivity activity;

  AlbumFileFilter2(AlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean accept(File dir, String filename) {
    return activity.isImageFile(filename);
  }
}
