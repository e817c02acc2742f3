/*
 * Handles the choice made in the photo-source dialog. Item 0 starts the camera and writes the
 * picture into ImageLoader.tempDir. Item 1 opens AlbumActivity for the photos still allowed. Both
 * start activities for a result, with request codes 1 and 0.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

class PickImageDialogListener implements DialogInterface.OnClickListener {

	final PostCircleActivity activity;
	
	PickImageDialogListener(PostCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
			case 0:
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The file name is the current time in milliseconds plus ".jpg", e.g.
					// "<millis>.jpg". It is kept in photoDescription, and cameraPhotoPath holds
					// the full path, so the result can be found after the camera returns.
					activity.photoDescription = String.valueOf(System.currentTimeMillis()) + ".jpg";
					File file = new File(ImageLoader.tempDir);
					// Creates the temp directory if it is missing, so the camera has somewhere to
					// write its output file.
					if(!file.exists())
						file.mkdirs();
					Uri uri = Uri.fromFile(new File(ImageLoader.tempDir, activity.photoDescription));
					activity.cameraPhotoPath = ImageLoader.tempDir + activity.photoDescription;
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					activity.startActivityForResult(intentFromCapture, 1);
				} else {
					ToastUtil.showToast(activity, "请先安装好SD卡");
				}
				break;
			case 1:
				// A post holds at most three photos, so the album may add only the remainder. For
				// example, one photo already attached gives max_count 2. With three photos nothing
				// opens, but the dialog is still dismissed below.
				if (activity.photoList.size() < 3) {
					int nCanAdd = 3 - activity.photoList.size();
					Intent intent = new Intent(activity, AlbumActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("max_count", nCanAdd);
					bundle.putBoolean("auto_compress", true);
					bundle.putInt("picture_width", 800);
					bundle.putInt("picture_height", 800);
					bundle.putString("save_dir", ImageLoader.tempDir);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 0);
				}
				break;
		}
		dialog.dismiss();
	}
}
