/*
 * Item-click handler for the sort-choice dialog. It shows the chosen sort option's text in the
 * activity's countyView, stores the index as selectedSortId and closes the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import com.bravivia.sportsonline.common.ServiceOptions;

class ChoiceItemClickListener implements DialogInterface.OnClickListener {

    final SparringSortDialogClickListener owner;

    ChoiceItemClickListener(SparringSortDialogClickListener paramChoiceDialogClickListener2) {
        owner = paramChoiceDialogClickListener2;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // paramInt is the tapped row index, so it must stay within the bounds of
        // ServiceOptions.sortOptions.
        this.owner.activity.countyView.setText(ServiceOptions.sortOptions[paramInt]);
        this.owner.activity.selectedSortId = paramInt;
        paramDialogInterface.dismiss();
    }
}
