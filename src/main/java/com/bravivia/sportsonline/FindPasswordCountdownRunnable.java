/*
 * Countdown for the find-password code button; each run is one tick, driven by countdownHandler.
 */
package com.bravivia.sportsonline;

/**
 * One countdown tick: decrements, asks the handler to redraw, and reschedules itself while time
 * remains.
 */
class FindPasswordCountdownRunnable implements Runnable {
    FindPasswordCountdownRunnable(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement happens before the redraw, so a start of 60 shows 59 on the first tick.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        activity.countdownHandler.sendEmptyMessage(2);
        // Stops once the count reaches zero; message 2 then restores the get-code text.
        if (activity.countdownSeconds > 0) {
            // Reschedules the activity's countdownRunnable field, not this object, so the chain
            // only continues if that field holds this runnable.
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000L);
        }
    }

    final FindPasswordActivity activity;
}
