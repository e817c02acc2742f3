/*
 * After every edit, sets passwordDelView from the watched text: hidden when the text becomes
 * empty, shown otherwise. It drives the same view as AccountFocusListener.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    AccountTextWatcher(LoginActivity loginActivity2) {
        loginActivity = loginActivity2;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No implementation required
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // No implementation required
    }

    /**
     * Only afterTextChanged acts, and it ignores focus. The visibility is compared first, so
     * setVisibility runs only when it would change.
     */
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            if (loginActivity.passwordDelView.getVisibility() == View.VISIBLE) {
                loginActivity.passwordDelView.setVisibility(View.GONE);
            }
        } else if (loginActivity.passwordDelView.getVisibility() != View.VISIBLE) {
            loginActivity.passwordDelView.setVisibility(View.VISIBLE);
        }
    }
}
