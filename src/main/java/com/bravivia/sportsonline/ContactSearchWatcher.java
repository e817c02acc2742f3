package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {

    final ContactActivity activity;

    ContactSearchWatcher(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void afterTextChanged(Editable editable) {
        if(editable.toString().equals("")) {
            if(activity.clearButton.getVisibility() == 0) {
                activity.clearButton.setVisibility(8);
            }
        } else
        if(activity.clearButton.getVisibility() == 8) {
            activity.clearButton.setVisibility(0);
        }
        activity.searchHandler.post(activity.filterRunnable);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
