/*
 * Drives HallActivity's periodic work through its handler: the immediate message and the delayed
 * task both run on the handler's thread.
 */
package com.bravivia.sportsonline;

class HallPollRunnable implements Runnable {
    final HallActivity hallActivity;

    HallPollRunnable(HallActivity hallActivity2) {
        hallActivity = hallActivity2;
    }

    public void run() {
        // Trigger a refresh now and schedule the next check in two minutes
        hallActivity.handler.sendEmptyMessage(1);
        hallActivity.handler.postDelayed(hallActivity.stepCheckTask, 120000);
    }
}
