/*
 * A click listener whose onClick does nothing; setting it still makes a view clickable, so taps
 * stop there.
 */
package com.bravivia.sportsonline;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ReplyMeActivity activity;

    NoOpClickListener(ReplyMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
