/*
 * When run, calls showRewardText on PKResultActivity to show the reward text.
 */
package com.bravivia.sportsonline;

class PKResultActivityTask implements Runnable {
    final PKResultActivity activity;

    PKResultActivityTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showRewardText();
    }
}
