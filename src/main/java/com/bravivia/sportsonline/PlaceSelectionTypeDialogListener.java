/*
 * Opens a single-choice dialog of typeNames with the entry matching typeView's current text
 * already checked, and passes each pick to PlaceSelectionTypeChoiceListener.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

class PlaceSelectionTypeDialogListener implements View.OnClickListener {
    final PlaceSelectionActivity activity;

    PlaceSelectionTypeDialogListener(PlaceSelectionActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // -1 is kept when no name matches, so the dialog opens with nothing checked.
        int currentSelection = -1;
        for (int i = 0; i < activity.typeNames.length; i++) {
            if (activity.typeNames[i].equals(activity.typeView.getText().toString())) {
                currentSelection = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(activity.typeNames, currentSelection,
                new PlaceSelectionTypeChoiceListener(this));
        builder.show();
    }
}
