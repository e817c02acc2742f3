/*
 * Dismisses the dialog on any button, then opens an ApkUpdater dialog built from the URL and
 * version code held by MainActivity's updateHelper.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ConfirmDialogClickListener(MainActivity mainActivity2) {
        mainActivity = mainActivity2;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new ApkUpdater(mainActivity, mainActivity.updateHelper.getAppUpdateUrl(),
                mainActivity.updateHelper.getAppUpdateVersionCode()).showDialog();
    }
}
