/*
 * Keeps the phone clear button visible only while the phone field has focus and holds text, and
 * hides it as soon as focus leaves.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    PasswordFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on an empty field also hides the button in case it was left visible.
        if (hasFocus) {
            if (activity.phoneInput.getText().toString().isEmpty()) {
                if (activity.clearPhoneButton.getVisibility() == View.VISIBLE) {
                    activity.clearPhoneButton.setVisibility(View.GONE);
                }
            } else if (activity.clearPhoneButton.getVisibility() != View.VISIBLE) {
                activity.clearPhoneButton.setVisibility(View.VISIBLE);
            }
        } else if (activity.clearPhoneButton.getVisibility() == View.VISIBLE) {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }
    }

    final FindPasswordActivity activity;
}
