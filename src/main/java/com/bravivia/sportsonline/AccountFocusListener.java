/*
 * Shows LoginActivity's passwordDelView only while focus is gained and passwordEdit holds text,
 * and hides it when focus is lost or the text is empty.
 */
package com.bravivia.sportsonline;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    AccountFocusListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onFocusChange(View v, boolean focus) {
        // The visibility is read before each change, so setVisibility runs only when the state
        // actually flips. passwordEdit is checked whichever view v gained focus.
        if (focus) {
            if (loginActivity.passwordEdit.getText().toString().isEmpty()) {
                if (loginActivity.passwordDelView.getVisibility() == View.VISIBLE) {
                    loginActivity.passwordDelView.setVisibility(View.GONE);
                }
            } else if (loginActivity.passwordDelView.getVisibility() != View.VISIBLE) {
                loginActivity.passwordDelView.setVisibility(View.VISIBLE);
            }
        } else if (loginActivity.passwordDelView.getVisibility() == View.VISIBLE) {
            loginActivity.passwordDelView.setVisibility(View.GONE);
        }
    }
}
