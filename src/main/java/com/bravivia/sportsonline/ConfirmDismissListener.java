/*
 * Dialog button handler whose only effect is closing its dialog, leaving all activity state
 * untouched.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final PostActionClickListener owner;

    ConfirmDismissListener(PostActionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
