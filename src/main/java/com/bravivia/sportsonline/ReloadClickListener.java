/*
 * Positive-button handler that starts ReportPostThread for the activity's post. reportPostRunning
 * keeps at most one report request in flight.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {
    final PostActionClickListener owner;

    ReloadClickListener(PostActionClickListener owner1) {
        owner = owner1;
    }

    @Override
    public void onClick(DialogInterface confirmDialogInterface, int id) {
        if (!owner.activity.reportPostRunning) {
            owner.activity.reportPostRunning = true;
            (new ReportPostThread(owner.activity)).start();
        }
    }
}
