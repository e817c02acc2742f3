/*
 * Opens FindPasswordActivity on click. LoginActivity stays open underneath because it neither
 * finishes nor waits for a result.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class FindPasswordClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    FindPasswordClickListener(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onClick(View view) {
        loginActivity.startActivity(new Intent(loginActivity, FindPasswordActivity.class));
    }
}
