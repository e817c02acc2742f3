/*
 * Receives VenueDetailLoader's messages on the handler's own thread: what 1 shows msg.obj as a
 * toast, what 2 calls refreshViews, and any other code is ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class VenueDetailHandler extends Handler {
    final PlaceInfoActivity activity;

    VenueDetailHandler(PlaceInfoActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String errorStr = msg.obj.toString();
            ToastUtil.showToast(activity, errorStr);
        } else if (msg.what == 2) {
            activity.refreshViews();
        }
    }
}
