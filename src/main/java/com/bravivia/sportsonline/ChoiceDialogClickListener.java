/*
 * Applies a pick from the single-choice course dialog. The chosen teachingServices label is shown
 * in courseView and its index is stored in selectedGenderIndex. Choice 1 also locks the sport type
 * field and grays it out.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

import com.bravivia.sportsonline.common.ServiceOptions;

class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    final ShowChoiceDialogClickListener owner;

    ChoiceDialogClickListener(ShowChoiceDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.courseView.setText(ServiceOptions.teachingServices[which]);
        owner.activity.selectedGenderIndex = which;
        // Choice 1 also resets selectedDuration to 0. Any other choice makes the sport type field
        // tappable again but leaves its text color as it was.
        if (which == 1) {
            owner.activity.selectedDuration = 0;
            owner.activity.sportTypeView.setClickable(false);
            owner.activity.sportTypeView.setTextColor(owner.activity.getResources().getColor(R.color.text_gray));
            owner.activity.levelView.setTextColor(owner.activity.getResources().getColor(R.color.text_black));
        } else {
            owner.activity.sportTypeView.setClickable(true);
        }
        dialog.dismiss();
    }
}
