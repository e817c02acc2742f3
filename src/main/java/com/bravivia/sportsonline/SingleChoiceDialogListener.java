/*
 * Opens a single-choice dialog over sexNames with the entry that matches the current sexValue text
 * already checked.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

class SingleChoiceDialogListener implements View.OnClickListener {

    final MineInfoEditActivity activity;

    SingleChoiceDialogListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // -1 leaves every item unchecked when the text matches no entry.
        int currentChoice = -1;
        for (int i = 0; i < activity.sexNames.length; i++) {
            if (activity.sexNames[i].equals(activity.sexValue.getText().toString())) {
                currentChoice = i;
                break;
            }
        }

        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        // The selection handler receives this listener rather than the activity.
        b.setSingleChoiceItems(activity.sexNames, currentChoice, new SexChoiceSelectedListener(this));
        b.show();
    }
}
