/*
 * Opens a single-choice dialog of teachingServices with the current course text pre-checked, and
 * hands the pick to ChoiceDialogClickListener.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

import com.bravivia.sportsonline.common.ServiceOptions;

class ShowChoiceDialogClickListener implements View.OnClickListener {
    final ScreenCoachActivity activity;

    ShowChoiceDialogClickListener(ScreenCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when the shown text matches no option, which leaves every item unchecked in the
        // dialog.
        int gender = -1;
        for (int i = 0; i < ServiceOptions.teachingServices.length; i++) {
            if (ServiceOptions.teachingServices[i].equals(activity.courseView.getText().toString())) {
                gender = i;
                break;
            }
        }
        AlertDialog.Builder cDialog = new AlertDialog.Builder(activity);
        cDialog.setSingleChoiceItems(ServiceOptions.teachingServices, gender, new ChoiceDialogClickListener(this));
        cDialog.show();
    }
}
