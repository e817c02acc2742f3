/*
 * Handles confirmation of the clear-data dialog in a fixed order: the image loader is warmed up,
 * its root directory is deleted, the activity's user name display is refreshed and the dialog is
 * dismissed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;

class ClearDataDialogListener implements DialogInterface.OnClickListener {
	final SetActivity activity;
	
	ClearDataDialogListener(SetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ImageLoader.getInstance().warmUp();
		FileUtils.deleteFileOrDir(ImageLoader.rootDir);
		activity.showUserName();
		dialog.dismiss();
	}
}
