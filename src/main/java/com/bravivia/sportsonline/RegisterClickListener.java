/*
 * Opens RegisterActivity for a result. Its outcome arrives in LoginActivity's onActivityResult
 * under request code 1016.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    RegisterClickListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onClick(View view) {
        loginActivity.startActivityForResult(new Intent(loginActivity, RegisterActivity.class), 1016);
    }
}
