/*
 * On any dialog button, starts a background SetShoesUseStateTask for the shown shoe, unless a
 * request is already running. RunShoseMineDetailHandler clears refreshing when the reply arrives.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SetShoesUseStateDialogListener implements
        DialogInterface.OnClickListener {
    final RunShoseMineDetailActivity activity;

    SetShoesUseStateDialogListener(RunShoseMineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.refreshing) {
            activity.refreshing = true;
            // use state 2: shoes no longer in use
            new Thread(new SetShoesUseStateTask(activity,
                    2)).start();
        }
    }

}
