/*
 * When run, shows the winning user's avatar through PKResultActivity.showWinnerAvatar.
 */
package com.bravivia.sportsonline;

/**
 * 显示胜利用户头像
 */
class PKResultStartTask implements Runnable {
    final PKResultActivity activity;

    PKResultStartTask(PKResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showWinnerAvatar();
    }
}
