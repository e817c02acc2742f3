/*
 * Scans the media store for JPEG and PNG images, sorted by date_modified, and rebuilds the
 * activity's folderList in place with one entry per parent directory, plus an aggregate entry. The
 * aggregate entry holds the summed count and the first qualifying image as its label. When the
 * scan is done it sends empty message 1 to the activity's handler.
 */
package com.bravivia.sportsonline;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bravivia.sportsonline.widget.AlbumItem;

import java.io.File;
import java.util.HashSet;

class AlbumDirectoryHandler implements Runnable
{
	final AlbumActivity albumActivity;

	AlbumDirectoryHandler(AlbumActivity albumactivity)
	{
		albumActivity = albumactivity;
	}

	@Override
	public void run()
	{
		String firstFile = null;
		int allCount = 0;
		// The list is cleared and the aggregate entry is added first, so it always sits at index
		// 0. Its count and label are filled in only after the loop.
		albumActivity.folderList.clear();
		AlbumItem allInfo = new AlbumItem();
		allInfo.setPath(null);
		allInfo.setName(albumActivity.getString(R.string.all_folder));
		albumActivity.folderList.add(allInfo);

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentresolver = albumActivity.getContentResolver();
		String as[] = { "image/jpeg", "image/png" };
		Cursor cursor = contentresolver.query(uri, null, "mime_type=? or mime_type=?", as, "date_modified");
		// Holds the directories already seen. The first image met in each directory becomes that
		// folder's label.
		HashSet dirs = new HashSet();
		AlbumItem albumInfo;
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				String filePath = cursor.getString(cursor.getColumnIndex("_data"));
				File file = new File(filePath);
				file = file.getParentFile();
				if (file != null)
				{
					String dir = file.getAbsolutePath();
					if (!dirs.contains(dir))
					{
						// Ends up as the first image, in cursor order, whose directory was new. It
						// becomes the aggregate entry's label.
						if (firstFile == null)
							firstFile = filePath;
						
						dirs.add(dir);
						albumInfo = new AlbumItem();
						albumInfo.setPath(dir);
						albumInfo.setLabel(filePath);
						// Counts the directory's files through AlbumFileFilter rather than by
						// cursor rows. The directory is already in dirs at this point, so a folder
						// with zero accepted files is skipped and never checked again.
						String pices[] = file.list(new AlbumFileFilter(this));
						if (pices != null)
						{
							int count = pices.length;
							if (count >= 1)
							{
								allCount += count;
								albumInfo.setCount(count);
								albumActivity.folderList.add(albumInfo);
							}
						}
					}
				}
				
			} while (cursor.moveToNext());
			cursor.close();
		}
		
		allInfo.setCount(allCount);
		allInfo.setLabel(firstFile);
		albumActivity.handler.sendEmptyMessage(1);
	}
}
