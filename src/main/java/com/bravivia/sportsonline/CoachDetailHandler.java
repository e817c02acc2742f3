/*
 * Handles result messages for the coach detail screen on the looper of the thread that created it:
 * code 1 shows message.obj as a toast, code 2 refreshes the screen after details load, and other
 * codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class CoachDetailHandler extends Handler {

    final CoachDetailActivity activity;

    CoachDetailHandler(CoachDetailActivity coachdetailactivity) {
        super();
        activity = coachdetailactivity;
    }

    public void handleMessage(Message message) {
        if(message.what == 1) {
            ToastUtil.showToast(activity, message.obj.toString());
        } else
        if(message.what == 2) {
            // hasAvailableCourse runs before refreshAllSections, and its return value is
            // discarded.
            activity.hasAvailableCourse();
            activity.refreshAllSections();
            return;
        }
    }
}
