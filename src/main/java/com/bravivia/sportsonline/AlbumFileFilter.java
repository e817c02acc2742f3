/*
 * Filename filter that keeps only entries whose name the album activity's isImageFile check
 * accepts, whatever the directory argument is.
 */
package com.bravivia.sportsonline;

import java.io.File;
import java.io.FilenameFilter;

class AlbumFileFilter implements FilenameFilter
{
    final AlbumDirectoryHandler holder;

    AlbumFileFilter(AlbumDirectoryHandler albumdirectoryhandler)
    {
        holder = albumdirectoryhandler;
    }

    @Override
    public boolean accept(File file, String s)
    {
        return holder.albumActivity.isImageFile(s);
    }
}
