/*
 * Shows clearConfirmIcon only while the field is focused and confirmInput has text, and hides it
 * as soon as focus moves away, whatever the content. Visibility is checked first, so a set happens
 * only when the state actually changes.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RegisterHintFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterHintFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.confirmInput.getText().toString().isEmpty()) {
                if (this.activity.clearConfirmIcon.getVisibility() == View.VISIBLE) {
                    this.activity.clearConfirmIcon.setVisibility(View.GONE);
                }
            } else if (this.activity.clearConfirmIcon.getVisibility() != View.VISIBLE) {
                this.activity.clearConfirmIcon.setVisibility(View.VISIBLE);
            }
        } else if (this.activity.clearConfirmIcon.getVisibility() == View.VISIBLE) {
            this.activity.clearConfirmIcon.setVisibility(View.GONE);
        }
    }
}
