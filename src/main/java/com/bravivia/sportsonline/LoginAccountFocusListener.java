/*
 * Shows the account field's delete button only while the field has focus and holds text, and hides
 * the button when focus leaves.
 */
package com.bravivia.sportsonline;

import android.view.View;

class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginAccountFocusListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onFocusChange(View v, boolean focus) {
        // Visibility is checked before each change, so setVisibility runs only when the state
        // actually changes; for example, focusing an empty field leaves an already hidden button
        // as it is.
        if (focus) {
            if (loginActivity.accountEdit.getText().toString().isEmpty()) {
                if (loginActivity.accountDelView.getVisibility() == View.VISIBLE) {
                    loginActivity.accountDelView.setVisibility(View.GONE);
                }
            } else if (loginActivity.accountDelView.getVisibility() != View.VISIBLE) {
                loginActivity.accountDelView.setVisibility(View.VISIBLE);
            }
        } else if (loginActivity.accountDelView.getVisibility() == View.VISIBLE) {
            loginActivity.accountDelView.setVisibility(View.GONE);
        }
    }
}
