/*
 * Receives step-count changes for the daily tally, stores the new count through the service's
 * recorder, then sends a local broadcast carrying the recorder's unsynced walking steps rather
 * than the raw count.
 */
package com.bravivia.sportsonline.service;

import android.content.Intent;
import android.os.Bundle;

import com.bravivia.sportsonline.step.StepCountListener;

/**
 * 日常统计的时候，用于回调步数变化事件的监听器
 */
class DayStepListener  implements StepCountListener {
    /**
     * Gives access to the service's recorder and broadcast manager; set once at construction.
     */
    final StepCounterService service;
    DayStepListener(StepCounterService service){this.service = service;}
    @Override
    public void onCountChanged(int step) {
        //更新步数
        service.stepRecorder.saveDayStepCount(step);
        //发广播
        Intent intent = new Intent("com.bravivia.sportsonline.DAY_STEP");
        Bundle bundle = new Bundle();
        //将未同步到线上的步数广播出去
        bundle.putInt("step_count",service.stepRecorder.getUnsyncedWalkSteps());
        intent.putExtras(bundle);
        service.broadcastManager.sendBroadcast(intent);
    }
}
