/*
 * Shows clearPhoneIcon only while the field is focused and phoneInput holds text; losing focus
 * hides it regardless of content. Every set is guarded by a visibility check, so the icon changes
 * only when it differs from the wanted state.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RegisterFieldFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterFieldFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.phoneInput.getText().toString().isEmpty()) {
                if (this.activity.clearPhoneIcon.getVisibility() == View.VISIBLE) {
                    this.activity.clearPhoneIcon.setVisibility(View.GONE);
                }
            } else if (this.activity.clearPhoneIcon.getVisibility() != View.VISIBLE) {
                this.activity.clearPhoneIcon.setVisibility(View.VISIBLE);
            }
        } else if (this.activity.clearPhoneIcon.getVisibility() == View.VISIBLE) {
            this.activity.clearPhoneIcon.setVisibility(View.GONE);
        }
    }
}
