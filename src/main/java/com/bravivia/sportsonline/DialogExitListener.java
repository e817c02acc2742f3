/*
 * Dialog button handler that closes the dialog and then finishes the activity, so unsaved edits
 * are dropped without being uploaded.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {

    final MineInfoEditActivity activity;

    DialogExitListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
