/*
 * Item handler of the sex dialog: it shows the chosen name in activity.sexValue and stores its
 * index in sexIndex, reaching the activity through the SingleChoiceDialogListener that created it.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SexChoiceSelectedListener implements DialogInterface.OnClickListener {

    final SingleChoiceDialogListener parent;

    SexChoiceSelectedListener(SingleChoiceDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.sexValue.setText(parent.activity.sexNames[which]);
        parent.activity.sexIndex = which;
        dialog.dismiss();
    }
}
