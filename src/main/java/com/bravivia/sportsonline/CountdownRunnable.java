/*
 * Ticks the activity's countdown once per second. Each run lowers it, asks the handler to redraw
 * the button with message 2, and reschedules countdownTask until the count reaches zero.
 */
package com.bravivia.sportsonline;

class CountdownRunnable implements Runnable {
    final RegisterActivity activity;

    CountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdown--;
        this.activity.countdownHandler.sendEmptyMessage(2);
        if (this.activity.countdown > 0) {
            this.activity.countdownHandler.postDelayed(this.activity.countdownTask, 1000);
        }
    }
}
