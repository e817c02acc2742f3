/*
 * Click handler that closes the AdviceActivity it was built with, whatever view was clicked.
 */
package com.bravivia.sportsonline;

import android.view.View;

class AdviceCloseListener implements View.OnClickListener {
    final AdviceActivity activity;

    AdviceCloseListener(AdviceActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
