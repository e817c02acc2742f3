/*
 * Treats the watched text as the account number. Each edit turns phoneInput light blue when
 * isValidPhone accepts the text and gray otherwise, and shows clearPhoneIcon only while there is
 * text.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterPasswordWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String account = s.toString();
        // Rechecked on every edit, so removing a single character can switch the color back to
        // gray.
        if (this.activity.isValidPhone(account)) {
            this.activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.text_light_blue));
        } else {
            this.activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.text_gray));
        }

        if (account.isEmpty()) {
            if (this.activity.clearPhoneIcon.getVisibility() == View.VISIBLE) {
                this.activity.clearPhoneIcon.setVisibility(View.GONE);
            }
        } else if (this.activity.clearPhoneIcon.getVisibility() != View.VISIBLE) {
            this.activity.clearPhoneIcon.setVisibility(View.VISIBLE);
        }
    }
}
