/*
 * Closes the popup window given at construction when the view this listener is attached to is
 * clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    DismissPopupClickListener(FamousTeamSearchByTypeActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }

    final FamousTeamSearchByTypeActivity activity;
    private final PopupWindow window;
}
