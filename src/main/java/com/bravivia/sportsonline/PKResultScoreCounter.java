/*
 * Advances both score counters on PKResultActivity by one step per run and shows them. It reposts
 * through the activity's handler every 50 ms until both counters reach their final motion data
 * values, then calls waitThenShowResult.
 */
package com.bravivia.sportsonline;

/**
 * 比分的显示计数
 */
class PKResultScoreCounter implements Runnable {
    final PKResultActivity activity;

    PKResultScoreCounter(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 左侧显示......
        this.activity.srcCounter = this.activity.srcCounter + this.activity.srcStep;
        // The counter is clamped so the last step never goes past the total. For example,
        // srcMotionData 1000 with srcStep 300 shows 300, 600, 900 and then 1000.
        if (this.activity.srcCounter >= this.activity.srcMotionData) {
            this.activity.srcCounter = this.activity.srcMotionData;
        }

        this.activity.showSrcScore(this.activity.srcCounter);

        // 右侧显示......
        this.activity.dstCounter = this.activity.dstCounter + this.activity.dstStep;
        if (this.activity.dstCounter >= this.activity.dstMotionData) {
            this.activity.dstCounter = this.activity.dstMotionData;
        }

        this.activity.showDstScore(this.activity.dstCounter);

        // Counting stops only when both sides have reached their totals; the side that finishes
        // first stays at its total while the other keeps counting.
        if (this.activity.srcCounter >= this.activity.srcMotionData
                && this.activity.dstCounter >= this.activity.dstMotionData) {
            this.activity.waitThenShowResult();
        } else {
            // The loop continues through the activity's progressTicker rather than through this
            // instance directly.
            this.activity.handler.postDelayed(this.activity.progressTicker, 50); // 50毫秒后进行下一次计数
        }
    }
}
