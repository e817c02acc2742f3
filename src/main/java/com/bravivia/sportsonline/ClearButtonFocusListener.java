/*
 * Shows the password clear button only while the password field has focus and holds text, and
 * hides it as soon as focus leaves.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ClearButtonFocusListener implements View.OnFocusChangeListener {
    ClearButtonFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Visibility is compared before each set, so the button changes only when its state
        // actually differs.
        if (hasFocus) {
            if (activity.passwordInput.getText().toString().isEmpty()) {
                if (activity.clearPasswordButton.getVisibility() == View.VISIBLE) {
                    activity.clearPasswordButton.setVisibility(View.GONE);
                }
            } else if (activity.clearPasswordButton.getVisibility() != View.VISIBLE) {
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
            }
        } else if (activity.clearPasswordButton.getVisibility() == View.VISIBLE) {
            activity.clearPasswordButton.setVisibility(View.GONE);
        }
    }

    final FindPasswordActivity activity;
}
