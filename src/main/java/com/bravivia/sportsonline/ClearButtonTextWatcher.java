/*
 * After each edit, shows the password clear button when the text is non-empty and hides it when
 * the text is empty, whatever the field's focus.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {
    ClearButtonTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
        // nothing. Clearing the field hides the button at once.
        if (s.toString().isEmpty()) {
            if (activity.clearPasswordButton.getVisibility() == View.VISIBLE) {
                activity.clearPasswordButton.setVisibility(View.GONE);
            }
        } else if (activity.clearPasswordButton.getVisibility() != View.VISIBLE) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    final FindPasswordActivity activity;
}
