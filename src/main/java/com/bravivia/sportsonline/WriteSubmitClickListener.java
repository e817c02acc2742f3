package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * Starts publishing only when an image is attached and no publish is already running.
 */
class WriteSubmitClickListener implements View.OnClickListener
{
    final WriteActivity activity;

    WriteSubmitClickListener(final WriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoStatus == 0) {
            ToastUtil.showToast(activity, "\u8bf7\u4e0a\u4f20\u56fe\u7247");
        }
        else if (!activity.submitting) {
            // The flag is set before the thread starts, so a second tap is blocked and the thread's
            // reset comes after it.
            activity.submitting = true;
            new PublishDynamicThread(activity).start();
        }
    }
}
