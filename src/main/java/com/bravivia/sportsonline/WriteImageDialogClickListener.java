/*
 * Handles the choice in the write screen's photo source dialog. Choice 0 launches the camera with
 * an output file in the loader's temp directory and keeps that path in cameraPath, or shows a
 * toast when external storage isn't mounted. Choice 1 opens the album. The dialog is dismissed
 * after either choice.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.io.File;

class WriteImageDialogClickListener implements DialogInterface.OnClickListener {
    final WriteActivity activity;

    WriteImageDialogClickListener(final WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state shows the
                // toast below instead.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The name is the current time in milliseconds plus .jpg, e.g. 123456.jpg.
                    final String filename = String.valueOf(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    final File dir = new File(ImageLoader.tempDir);
                    // The directory is created first so that the camera has somewhere to write the
                    // file.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File file = new File(ImageLoader.tempDir, filename);
                    final Uri uri = Uri.fromFile(file);
                    // When an output uri is given, the camera writes the photo to that file, so
                    // the path has to be kept here to find it later.
                    activity.cameraPath = String.valueOf(ImageLoader.tempDir) + filename;
                    // "output" is the MediaStore.EXTRA_OUTPUT key.
                    intent.putExtra("output", uri);
                    activity.startActivityForResult(intent, 1);
                    break;
                }
                ToastUtil.showToast(activity, "\u8bf7\u5148\u5b89\u88c5\u597dSD\u5361");
                break;
            }
            case 1: {
                final Intent intent = new Intent(activity, AlbumActivity.class);
                final Bundle b = new Bundle();
                b.putInt("max_count", 1);
                b.putBoolean("auto_compress", false);
                intent.putExtras(b);
                // Request code 0 keeps the album result apart from the camera's 1 and the
                // preview's 2.
                activity.startActivityForResult(intent, 0);
                break;
            }
        }
        // This runs for every choice, including unknown ones and the case with no storage.
        dialog.dismiss();
    }
}
