/*
 * Handles a click by emptying LoginActivity's accountEdit field, whichever view this listener is
 * attached to.
 */
package com.bravivia.sportsonline;

import android.view.View;

class PasswordClearClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    PasswordClearClickListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onClick(View view) {
        loginActivity.accountEdit.setText("");
    }
}
