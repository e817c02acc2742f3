/*
 * Handles the mood screen's photo source choice. Item 0 starts the camera with request code 1 and
 * has it write to a new timestamped JPEG in the temp image directory. Item 1 opens AlbumActivity
 * with request code 2, limited to the free image slots. Both refuse with a toast once imageItems
 * already holds PIC_PATH_COUNT images.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.io.File;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener
{
	PhotoSourceDialogListener(MoodActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
		{
			if (activity.imageItems.size() >= SportsDatabaseHelper.PIC_PATH_COUNT)
			{
				ToastUtil.showToast(activity, "最多添加3张图片");
				// Returning here skips the explicit dialog.dismiss at the end.
				return;
			}

			// 创建文件名。
			String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";

			// 确保临时图片目录存在。
			File tmpDir = new File(ImageLoader.tempDir);
			// The camera writes into this directory, so it is created first if it is missing.
			if (!tmpDir.exists())
				tmpDir.mkdirs();

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File out = new File(ImageLoader.tempDir, fileName);
			Uri uri = Uri.fromFile(out);
			// This is the same file passed as EXTRA_OUTPUT, so the path on the activity names
			// where the camera writes the photo.
			activity.pendingCameraPath = ImageLoader.tempDir + fileName;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, 1);
		}
			break;
		case 1:
		{
			if (activity.imageItems.size() >= SportsDatabaseHelper.PIC_PATH_COUNT)
			{
				ToastUtil.showToast(activity, "最多添加3张图片");
				return;
			}

			Intent intent = new Intent(activity, AlbumActivity.class);
			Bundle bundle = new Bundle();

			// max_count is the number of free slots. Example: with PIC_PATH_COUNT 3 and one image
			// attached, the album allows 2 more.
			bundle.putInt("max_count", SportsDatabaseHelper.PIC_PATH_COUNT - activity.imageItems.size());
			// The album is asked to compress each pick to 800 by 800 and save it in the mood diary
			// directory.
			bundle.putBoolean("auto_compress", true);
			bundle.putInt("picture_width", 800);
			bundle.putInt("picture_height", 800);
			bundle.putString("save_dir", ImageLoader.moodDiaryDir);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 2);
		}
			break;
		}
		dialog.dismiss();
	}

	final MoodActivity activity;
}
