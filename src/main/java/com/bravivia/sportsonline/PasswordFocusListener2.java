package com.bravivia.sportsonline;

import android.view.View;

class PasswordFocusListener2 implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    PasswordFocusListener2(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onFocusChange(View v, boolean focus) {
        if (focus) {
            if (loginActivity.phoneInput.getText().toString().isEmpty()) {
                if (loginActivity.phoneClearIcon.getVisibility() == 0) {
                    loginActivity.phoneClearIcon.setVisibility(View.GONE);
                }
            } else if (loginActivity.phoneClearIcon.getVisibility() != View.VISIBLE) {
                loginActivity.phoneClearIcon.setVisibility(View.VISIBLE);
            }
        } else if (loginActivity.phoneClearIcon.getVisibility() == 0) {
            loginActivity.phoneClearIcon.setVisibility(View.GONE);
        }
    }
}
