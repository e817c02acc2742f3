/*
 * Dialog button handler that only closes its dialog, leaving the activity open and any edits as
 * they are.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final MineInfoEditActivity activity;

    DialogDismissListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
