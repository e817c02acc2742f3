/*
 * Binding callback for the step-counting service. It stores the service's StepBinder on
 * SportActivity while connected and clears it to null on disconnect.
 */
package com.bravivia.sportsonline;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bravivia.sportsonline.service.StepBinder;

class SportServiceConnection implements ServiceConnection {

    final SportActivity activity;

    SportServiceConnection(SportActivity sportActivity) {
        this.activity = sportActivity;
    }

    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        activity.stepCounterBinder = ((StepBinder) paramIBinder);
        // switchMode receives the current record's motion type and step count, so motionRecord
        // must be set before the service connects.
        activity.stepCounterBinder.switchMode(this.activity.motionRecord.getMotionType(), this.activity.motionRecord.getSteps());
    }

    public void onServiceDisconnected(ComponentName paramComponentName) {
        activity.stepCounterBinder = null;
    }
}
