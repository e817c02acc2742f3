/*
 * When run, shows the opponent's statistics through PKResultActivity.showDstStats.
 */
package com.bravivia.sportsonline;

/**
 * 显示对方统计数据
 */
class PKResultFourthTask implements Runnable {
    final PKResultActivity activity;

    PKResultFourthTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showDstStats();
    }
}
