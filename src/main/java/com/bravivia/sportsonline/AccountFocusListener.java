package com.bravivia.sportsonline;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    AccountFocusListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onFocusChange(View v, boolean focus) {
        if (focus) {
            if (loginActivity.passwordInput.getText().toString().isEmpty()) {
                if (loginActivity.passwordClearIcon.getVisibility() == 0) {
                    loginActivity.passwordClearIcon.setVisibility(View.GONE);
                }
            } else if (loginActivity.passwordClearIcon.getVisibility() != View.VISIBLE) {
                loginActivity.passwordClearIcon.setVisibility(View.VISIBLE);
            }
        } else if (loginActivity.passwordClearIcon.getVisibility() == 0) {
            loginActivity.passwordClearIcon.setVisibility(View.GONE);
        }
    }
}
