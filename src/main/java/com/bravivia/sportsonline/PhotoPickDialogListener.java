/*
 * Handles the choice in a photo-source dialog: item 0 takes a picture with the camera and item 1
 * picks from AlbumActivity. Both store their output in ImageLoader.tempDir and are started for a
 * result. Request code 1 marks the camera and 0 the album, so the activity's result handling can
 * tell them apart. The dialog is dismissed whatever was chosen.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.io.File;

class PhotoPickDialogListener implements DialogInterface.OnClickListener {
    final PostDetailActivity activity;

    PhotoPickDialogListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which)
        {
            case 0:
                // The camera output goes to external storage, so when no media is mounted only a
                // toast is shown.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // A millisecond-timestamp name keeps a new capture from overwriting an earlier
                    // one.
                    activity.photoFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    File picDir = new File(ImageLoader.tempDir);
                    // Created here so the output directory exists before the camera is asked to
                    // write into it.
                    if (!picDir.exists())
                        picDir.mkdirs();
                    Uri uri = Uri.fromFile(new File(ImageLoader.tempDir, activity.photoFileName));
                    // This must name the same file as uri. That holds only if tempDir ends with a
                    // separator, because File adds one and this concatenation does not.
                    activity.photoFilePath = ImageLoader.tempDir + activity.photoFileName;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(intent, 1);
                }
                else
                    ToastUtil.showToast(activity, "请先安装好SD卡");
                break;
            case 1:
                Intent intent = new Intent(activity, AlbumActivity.class);
                Bundle bundle = new Bundle();
                // The album is asked for a single picture, with auto_compress on, 800 as picture
                // width and height, and the same temp dir for saving.
                bundle.putInt("max_count", 1);
                bundle.putBoolean("auto_compress", true);
                bundle.putInt("picture_width", 800);
                bundle.putInt("picture_height", 800);
                bundle.putString("save_dir", ImageLoader.tempDir);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
                break;
        }
        dialog.dismiss();
    }
}
