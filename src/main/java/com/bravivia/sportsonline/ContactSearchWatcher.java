/*
 * Shows the clear button only while the search text is non-empty, and queues a filter pass after
 * every edit.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchWatcher implements TextWatcher {

    final ContactActivity activity;

    ContactSearchWatcher(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void afterTextChanged(Editable editable) {
        if(editable.toString().equals("")) {
            // Visibility changes only when it differs from the wanted state, so repeated edits
            // don't reset it.
            if(activity.clearButton.getVisibility() == View.VISIBLE) {
                activity.clearButton.setVisibility(View.GONE);
            }
        } else
        if(activity.clearButton.getVisibility() == View.GONE) {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // filterRunnable is posted to searchHandler rather than run inside the text callback.
        activity.searchHandler.post(activity.filterRunnable);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
