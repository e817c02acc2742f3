/*
 * Forwards each step-count change during a single workout as a local broadcast whose extra holds
 * the count unchanged; unlike the daily listener it stores nothing.
 */
package com.bravivia.sportsonline.service;

import android.content.Intent;
import android.os.Bundle;

import com.bravivia.sportsonline.step.StepCountListener;

/**
 * 单次运动中，用于回调计步变化事件
 */
class SingleStepListener implements StepCountListener {
    final StepCounterService service;
    SingleStepListener(StepCounterService service){this.service = service;}
    @Override
    public void onCountChanged(int step) {
        //发广播
        Intent intent = new Intent("com.bravivia.sportsonline.SINGLE_STEP");
        Bundle bundle = new Bundle();
        // Receivers read the count under the same key the daily broadcast uses; only the action
        // string tells the two apart.
        bundle.putInt("step_count",step);
        intent.putExtras(bundle);
        service.broadcastManager.sendBroadcast(intent);
    }
}
