/*
 * Closes ReplyMeActivity on click without setting a result.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ReplyFinishListener implements View.OnClickListener {
    final ReplyMeActivity activity;

    ReplyFinishListener(ReplyMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
