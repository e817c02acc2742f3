/*
 * Reacts to each edit of the text it watches, treating that text as the password. It shows or
 * hides clearPasswordIcon and turns confirmInput red when its current text cannot be the start of
 * the password.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterConfirmWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterConfirmWatcher(RegisterActivity activity) {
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
        String password = s.toString();
        if (password.isEmpty()) {
            if (this.activity.clearPasswordIcon.getVisibility() == View.VISIBLE) {
                this.activity.clearPasswordIcon.setVisibility(View.GONE);
            }

            // With the password emptied, any nonempty confirm text is marked red.
            if (!this.activity.confirmInput.getText().toString().isEmpty()) {
                this.activity.confirmInput.setTextColor(activity.getResources().getColor(R.color.text_red));
            }
        } else {
            if (this.activity.clearPasswordIcon.getVisibility() != View.VISIBLE) {
                this.activity.clearPasswordIcon.setVisibility(View.VISIBLE);
            }

            String hint = this.activity.confirmInput.getText().toString();
            // A prefix match keeps the normal color, so partial typing is not flagged. For
            // example, with password "abc123", confirm "abc" stays text_555555 and "abd" turns
            // red; an empty confirm always passes startsWith.
            if (password.length() >= hint.length() && password.startsWith(hint)) {
                this.activity.confirmInput.setTextColor(activity.getResources().getColor(R.color.text_555555));
            } else {
                this.activity.confirmInput.setTextColor(activity.getResources().getColor(R.color.text_red));
            }
        }
    }
}
