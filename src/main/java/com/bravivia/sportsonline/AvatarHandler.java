/*
 * Receives messages on its Looper's thread and, for what code 1, shows the Bitmap carried in obj
 * in the activity's avatarView; every other code is ignored.
 */
package com.bravivia.sportsonline;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

// ============================================================
// Handler —— 头像更新
// ============================================================

class AvatarHandler extends Handler {

    final MineInfoEditActivity activity;

    AvatarHandler(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Bitmap avatarBitmap = (Bitmap) msg.obj;
            // A null obj leaves the current avatar image untouched.
            if (avatarBitmap != null) {
                activity.avatarView.setImageBitmap(avatarBitmap);
            }
        }
    }
}
