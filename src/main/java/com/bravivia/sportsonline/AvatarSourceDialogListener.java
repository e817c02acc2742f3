/*
 * Handles the avatar source dialog. Index 0 starts the system camera and has it write to a new
 * file in ImageLoader.tempDir. Index 1 opens AlbumActivity for a single uncompressed pick. Results
 * return to the activity under request codes 1 and 2.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bravivia.sportsonline.util2.ImageLoader;

import java.io.File;

class AvatarSourceDialogListener implements DialogInterface.OnClickListener {

    final MineInfoEditActivity activity;

    AvatarSourceDialogListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // 从相机拍摄
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The current millisecond count names the file, so a value of 123456 gives
                // 123456.jpg and each capture gets its own name.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String fileName = timestamp + ".jpg";

                File tempDir = new File(ImageLoader.tempDir);
                // mkdirs also creates missing parent folders, so the output path points into an
                // existing directory.
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }

                // 指定拍照输出路径
                Uri uri = Uri.fromFile(new File(ImageLoader.tempDir, fileName));
                // The path is kept on the activity so the result handler can find the file; this
                // concatenation names the same file as the File above only if tempDir ends with a
                // separator.
                activity.pendingCameraPath = ImageLoader.tempDir + fileName;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(captureIntent, 1);
                break;
            case 1:
                // 从相册选择
                Intent albumIntent = new Intent(activity, AlbumActivity.class);
                Bundle bundle = new Bundle();
                // Asks the album for at most one picture and no compression.
                bundle.putInt("max_count", 1);
                bundle.putBoolean("auto_compress", false);
                albumIntent.putExtras(bundle);
                activity.startActivityForResult(albumIntent, 2);
                break;
            default:
                break;
        }
        // The dialog is closed for every index, including ones that match no case.
        dialog.dismiss();
    }
}
