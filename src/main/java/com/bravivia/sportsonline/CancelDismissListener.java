/*
 * Negative-button handler for the owner's confirmation dialog; it only dismisses the dialog and
 * leaves all activity state unchanged.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final PostActionClickListener owner;

    CancelDismissListener(PostActionClickListener owner1) {
        owner = owner1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
