/*
 * Click handler that closes the popup window it was built with. The activity field is kept but
 * never consulted by onClick.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

class DismissWindowListener implements View.OnClickListener {
    final PhysicalStatusActivity activity;
    private final PopupWindow window;

    DismissWindowListener(PhysicalStatusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    public void onClick(View v) {
        this.window.dismiss();
    }
}
