/*
 * Closes LoginActivity through finish whenever the attached view is clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    CancelClickListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onClick(View view) {
        loginActivity.finish();
    }
}
