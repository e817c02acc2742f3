/*
 * Handles a pick in the type dialog: it shows the chosen name in typeView, sets projectId by
 * looking that name up in typeIds, then dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class PlaceSelectionTypeChoiceListener implements DialogInterface.OnClickListener {
    final PlaceSelectionTypeDialogListener typeDialog;

    PlaceSelectionTypeChoiceListener(PlaceSelectionTypeDialogListener tc) {
        this.typeDialog = tc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        typeDialog.activity.typeView.setText(typeDialog.activity.typeNames[which]);
        typeDialog.activity.projectId = typeDialog.activity.typeIds.get(
                typeDialog.activity.typeNames[which]);
        dialog.dismiss();
    }
}
