/*
 * When run, shows the reward or penalty data through PKResultActivity.showDstReward.
 */
package com.bravivia.sportsonline;

/**
 * 显示PK的奖励/惩罚数据
 */
class PKResultThirdTask implements Runnable {
    final PKResultActivity activity;

    PKResultThirdTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showDstReward();
    }
}
