/*
 * Handles two codes on its Looper's thread: what 1 shows the text in msg.obj as a toast and what 2
 * finishes the activity. These are the codes ProfileUploadThread sends. Other codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class ToastFinishHandler extends Handler {

    final MineInfoEditActivity activity;

    ToastFinishHandler(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be non-null for code 1, since toString is called on it.
                ToastUtil.showToast(activity, msg.obj.toString());
                break;
            case 2:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
