/*
 * Watches the confirm text. It shows clearConfirmIcon while there is content and colors
 * confirmInput by comparing it with passwordInput.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterHintWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterHintWatcher(RegisterActivity activity) {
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
        String confirm = s.toString();
        // Emptied confirm text only hides the icon; the text color is left as it was.
        if (confirm.isEmpty()) {
            if (this.activity.clearConfirmIcon.getVisibility() == View.VISIBLE) {
                this.activity.clearConfirmIcon.setVisibility(View.GONE);
            }
        } else {
            if (this.activity.clearConfirmIcon.getVisibility() != View.VISIBLE) {
                this.activity.clearConfirmIcon.setVisibility(View.VISIBLE);
            }

            String password = this.activity.passwordInput.getText().toString();
            // With no password typed, nothing is compared, so the confirm text keeps the normal
            // color. RegisterConfirmWatcher marks it red in that case instead.
            if (password.isEmpty()) {
                this.activity.confirmInput.setTextColor(activity.getResources().getColor(R.color.text_555555));
            } else if (password.length() >= confirm.length() && password.startsWith(confirm)) {
                this.activity.confirmInput.setTextColor(activity.getResources().getColor(R.color.text_555555));
            } else {
                this.activity.confirmInput.setTextColor(activity.getResources().getColor(R.color.text_red));
            }
        }
    }
}
