/*
 * Runnable that, when run, calls showSrcStats on the PKResultActivity given at construction.
 */
package com.bravivia.sportsonline;

/**
 * 显示本方统计数据
 */
class PKResultSecondTask implements Runnable {
    /**
     * Kept as a strong reference, so the activity stays reachable while this task is held.
     */
    final PKResultActivity activity;

    PKResultSecondTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showSrcStats();
    }
}
