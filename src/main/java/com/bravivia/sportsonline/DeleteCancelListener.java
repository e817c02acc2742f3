/*
 * Handler for the no button of the comment-delete confirmation. It only closes the dialog, so no
 * pending-delete fields are written.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final CommentDeleteClickListener owner;

    DeleteCancelListener(CommentDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
