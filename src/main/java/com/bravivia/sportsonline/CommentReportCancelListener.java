/*
 * Dialog button listener for a comment report dialog that only dismisses the dialog; the owning
 * listener is kept but not read.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CommentReportCancelListener implements DialogInterface.OnClickListener {
    final CommentReportClickListener owner;

    CommentReportCancelListener(CommentReportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
