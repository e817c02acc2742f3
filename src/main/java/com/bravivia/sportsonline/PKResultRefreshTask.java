/*
 * When run, starts PKResultActivity's avatar merge animation by calling animateAvatarsMerge.
 */
package com.bravivia.sportsonline;

class PKResultRefreshTask implements Runnable {
    final PKResultActivity activity;

    PKResultRefreshTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateAvatarsMerge();
    }
}
