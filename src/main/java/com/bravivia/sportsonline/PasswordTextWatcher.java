/*
 * After each edit of the phone field, colours the text blue when isValidPhone accepts it and gray
 * otherwise. It also shows the phone clear button only while the text is non-empty.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    PasswordTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneText = s.toString();
        // The colour is rechecked on every change, so a number that becomes invalid turns gray
        // again at once.
        if (activity.isValidPhone(phoneText)) {
            activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
        } else {
            activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.text_gray));
        }
        // Visibility is compared first, so it is set only when it changes.
        if (phoneText.isEmpty()) {
            if (activity.clearPhoneButton.getVisibility() == View.VISIBLE) {
                activity.clearPhoneButton.setVisibility(View.GONE);
            }
        } else if (activity.clearPhoneButton.getVisibility() != View.VISIBLE) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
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
