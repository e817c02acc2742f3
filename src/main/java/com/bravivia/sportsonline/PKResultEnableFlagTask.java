/*
 * When run, sets PKResultActivity's canExit flag to true; nothing here ever clears it.
 */
package com.bravivia.sportsonline;

/**
 * 启用退出标志
 */
class PKResultEnableFlagTask implements Runnable {
    final PKResultActivity activity;

    PKResultEnableFlagTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canExit = true;
    }
}
