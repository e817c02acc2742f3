/*
 * On any dialog button, starts a background DeleteShoesTask unless a request is already running.
 * The refreshing flag is set first and is cleared later by the task or by
 * RunShoseMineDetailHandler.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DeleteShoesDialogListener implements DialogInterface.OnClickListener {
    final RunShoseMineDetailActivity activity;

    DeleteShoesDialogListener(RunShoseMineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.refreshing) {
            activity.refreshing = true;
            new Thread(new DeleteShoesTask(activity)).start();
        }
    }

}
