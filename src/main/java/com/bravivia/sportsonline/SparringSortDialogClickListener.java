/*
 * Pre-checks the sort option whose text equals activity.countyView's current text, then passes the
 * pick to ChoiceItemClickListener, which receives this listener.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;

import com.bravivia.sportsonline.common.ServiceOptions;

/**
 * Shows a single-choice dialog of sort options with the current label's option pre-checked.
 */
class SparringSortDialogClickListener implements View.OnClickListener {

    final SparringSelectionActivity activity;

    SparringSortDialogClickListener(SparringSelectionActivity paramSparringSelectionActivity) {
        this.activity = paramSparringSelectionActivity;
    }

    public void onClick(View paramView) {
        // -1 means nothing is checked when the label text matches no option.
        int selected = -1;
        for (int i = 0; i < ServiceOptions.sortOptions.length; i++) {
            // Exact string match, and the first match wins; e.g. a label equal to the second
            // option checks index 1.
            if (ServiceOptions.sortOptions[i].equals(activity.countyView.getText().toString())) {
                selected = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(ServiceOptions.sortOptions, selected, new ChoiceItemClickListener(this));
        builder.show();
    }
}
