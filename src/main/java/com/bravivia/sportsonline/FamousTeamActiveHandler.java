/*
 * Applies FamousTeamActiveLoadTask results on the UI thread. Message 0 hands a page of activity
 * maps to adapter.addItems, and message 1 shows the error string as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class FamousTeamActiveHandler extends Handler {
    final FamousTeamActiveActivity activity;

    FamousTeamActiveHandler(FamousTeamActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The cast is unchecked; obj must be the list of maps built by
                // FamousTeamActiveLoadTask.
                this.activity.adapter.addItems((ArrayList<HashMap<String, Object>>) message.obj);
                return;
            case 1:
                ToastUtil.showToast(this.activity, message.obj.toString());
                return;
            default:
                return;
        }
    }
}
