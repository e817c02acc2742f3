package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher2 implements TextWatcher {
    final LoginActivity loginActivity;

    PasswordTextWatcher2(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No implementation required
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // No implementation required
    }

    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (loginActivity.isValidPhone(str)) {
            loginActivity.phoneInput.setTextColor(loginActivity.getResources().getColor(R.color.lightgray));
        } else {
            loginActivity.phoneInput.setTextColor(loginActivity.getResources().getColor(R.color.grayWhite));
        }
        if (str.isEmpty()) {
            if (loginActivity.phoneClearIcon.getVisibility() == 0) {
                loginActivity.phoneClearIcon.setVisibility(View.GONE);
            }
        } else if (loginActivity.phoneClearIcon.getVisibility() != View.VISIBLE) {
            loginActivity.phoneClearIcon.setVisibility(View.VISIBLE);
        }
    }
}
