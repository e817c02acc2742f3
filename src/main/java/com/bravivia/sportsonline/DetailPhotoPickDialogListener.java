/*
 * Handles the photo source dialog. Item 0 opens the camera, item 1 opens the album picker, and the
 * dialog is dismissed in every case.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.File;

class DetailPhotoPickDialogListener implements DialogInterface.OnClickListener {
	
	final FamousTeamDetailActivity activity;
	
	DetailPhotoPickDialogListener(FamousTeamDetailActivity ctx){
		activity = ctx;
	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A millisecond timestamp names the file, so each capture gets a new path.
				String fileString = System.currentTimeMillis() + ".jpg";

				File dir = new File(ImageLoader.tempDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				Uri uri = Uri.fromFile(new File(ImageLoader.tempDir, fileString));

				// The path is kept on the activity because the camera writes the picture to that
				// file, and request code 1 marks its result.
				activity.cameraImagePath = ImageLoader.tempDir + fileString;
				
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				activity.startActivityForResult(intent, 1);

				break;

			case 1:
		        intent =new Intent(activity,AlbumActivity.class);  
		        Bundle data = new Bundle();
		        // The album is limited to one uncompressed picture, and request code 2 tells its
		        // result apart from the camera's.
		        data.putInt("max_count", 1);
		        data.putBoolean("auto_compress", false);
		        intent.putExtras(data);
		        activity.startActivityForResult(intent, 2); 

				break;

			default:
				break;
			}
			
			dialog.dismiss();
			
			return;
		}
	}
