package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ChoiceSelectedListener2 implements DialogInterface.OnClickListener {

    final SingleChoiceDialogListener parent;

    ChoiceSelectedListener2(SingleChoiceDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.sexValue.setText(parent.activity.sexNames[which]);
        parent.activity.sexIndex = which;
        dialog.dismiss();
    }
}
