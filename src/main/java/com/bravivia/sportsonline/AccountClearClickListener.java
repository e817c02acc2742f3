/*
 * Handles a click by emptying LoginActivity's passwordEdit field, whichever view this listener is
 * attached to.
 */
package com.bravivia.sportsonline;

import android.view.View;

class AccountClearClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    AccountClearClickListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onClick(View view) {
        loginActivity.passwordEdit.setText("");
    }
}
