/*
 * Runs on the Timer thread, marking MainActivity initialised before calling doAfterEnterApp so
 * that call already sees isInit true.
 */
package com.bravivia.sportsonline;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {
    final MainActivity mainActivity;

    DelayedRefreshTask(MainActivity mainActivity2) {
        mainActivity = mainActivity2;
    }

    public void run() {
        mainActivity.isInit = true;
        mainActivity.doAfterEnterApp();
    }
}
