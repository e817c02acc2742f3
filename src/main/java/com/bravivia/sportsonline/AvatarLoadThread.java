/*
 * Fetches the user's head picture through the activity's loadBitmap on a background thread and
 * posts the bitmap to sportsCallback as a what-1 message, so the view is updated on that handler's
 * thread.
 */
package com.bravivia.sportsonline;

import android.graphics.Bitmap;
import android.os.Message;

class AvatarLoadThread extends Thread {

    final MineInfoEditActivity activity;

    AvatarLoadThread(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String avatarUrl = activity.userInfo.getHeadPicUrl();
        // getHeadPicUrl must not return null; an empty URL means no fetch and no message.
        if (!avatarUrl.isEmpty()) {
            Bitmap bitmap = activity.loadBitmap(avatarUrl);
            if (bitmap != null) {
                Message msg = Message.obtain(activity.sportsCallback, 1);
                msg.obj = bitmap;
                msg.sendToTarget();
            }
        }
    }
}
