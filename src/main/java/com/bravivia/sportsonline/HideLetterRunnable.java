/*
 * Hides the letter overlay; LetterSelectListener schedules this 1500 ms after the latest letter
 * pick.
 */
package com.bravivia.sportsonline;

import android.view.View;

class HideLetterRunnable implements Runnable {

    final ContactActivity activity;

    HideLetterRunnable(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void run() {
        activity.letterOverlay.setVisibility(View.GONE);
    }
}
