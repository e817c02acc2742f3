/*
 * Reacts to each edit of the login account field. It colours the text by whether it passes the
 * activity's isValidEmail check, and keeps the delete button visible exactly when the field is not
 * empty.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginAccountTextWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    LoginAccountTextWatcher(LoginActivity loginActivity2) {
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
        // The check runs again on every change: input that passes gets lightgray, and anything
        // else, including empty text, gets grayWhite.
        if (loginActivity.isValidEmail(str)) {
            loginActivity.accountEdit.setTextColor(loginActivity.getResources().getColor(R.color.lightgray));
        } else {
            loginActivity.accountEdit.setTextColor(loginActivity.getResources().getColor(R.color.grayWhite));
        }
        // Uses the same delete-button rule as the focus listener but without the focus check, so
        // the button can appear while typing.
        if (str.isEmpty()) {
            if (loginActivity.accountDelView.getVisibility() == View.VISIBLE) {
                loginActivity.accountDelView.setVisibility(View.GONE);
            }
        } else if (loginActivity.accountDelView.getVisibility() != View.VISIBLE) {
            loginActivity.accountDelView.setVisibility(View.VISIBLE);
        }
    }
}
