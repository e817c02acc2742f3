/*
 * Starts a fresh LoginThread on every click, so the network login runs off the UI thread.
 */
package com.bravivia.sportsonline;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onClick(View view) {
        new LoginThread(loginActivity).start();
    }
}
