/*
 * Runnable that calls the given SportActivity's loadSounds when it is run.
 */
package com.bravivia.sportsonline;

class ActivityRefreshRunnable implements Runnable {

    final SportActivity activity;

    ActivityRefreshRunnable(SportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadSounds();
    }
}
