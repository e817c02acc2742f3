/*
 * Shows clearPasswordIcon only while the field has focus and passwordInput holds text, and hides
 * it whenever focus leaves. Each change is guarded by a visibility check, so the icon is set only
 * when its state differs from the target.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RegisterConfirmFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterConfirmFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.passwordInput.getText().toString().isEmpty()) {
                if (this.activity.clearPasswordIcon.getVisibility() == View.VISIBLE) {
                    this.activity.clearPasswordIcon.setVisibility(View.GONE);
                }
            } else if (this.activity.clearPasswordIcon.getVisibility() != View.VISIBLE) {
                this.activity.clearPasswordIcon.setVisibility(View.VISIBLE);
            }
        } else if (this.activity.clearPasswordIcon.getVisibility() == View.VISIBLE) {
            this.activity.clearPasswordIcon.setVisibility(View.GONE);
        }
    }
}
