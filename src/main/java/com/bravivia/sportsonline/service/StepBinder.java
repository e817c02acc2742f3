/*
 * Gives a bound client control over the service's shared step counter by setting two switches on
 * it, the paused flag and the second (daily) counter's enabled flag, and by reseeding its counts.
 * Every method writes straight into the service's fields, so calls act on the same counter the
 * sensor chain is already feeding. switchMode also reseeds both counts and swaps the foreground
 * notification, while setState changes only the two flags.
 */
package com.bravivia.sportsonline.service;

import android.os.Binder;

public class StepBinder extends Binder {
    final StepCounterService service;
    public StepBinder(StepCounterService service){
        this.service = service;
    }
    //这是自己做活动点击开始的情况
    public void startCounting(){
        //设置singlecounter
        service.stepCounter.setPaused(true);
        //设置daycounter
        service.stepCounter.setSecondEnabled(true);
        //开启通知
        service.showNotification(0);
    }
    //暂停单次和天计步
    public void pause(int keepDayCounting){
        service.stepCounter.setPaused(true);
        service.stepCounter.setSecondEnabled(false);
    }
    //运动状态切换
    public void switchMode(int mode, int step){
        //走路
        if(mode == 0){
            //设置singlecounter
            service.stepCounter.setPaused(false);
            // Walking seeds the workout count from the caller's step value, so a resumed walk
            // continues from it; running, cycling and automatic modes start it at zero.
            service.stepCounter.setStepCount(step);
            //设置daycounter
            service.stepCounter.setSecondEnabled(true);
            // In every mode the daily count is reloaded from the stored day total, so a mode
            // switch keeps the steps already saved.
            service.stepCounter.setSecondStepCount(service.stepRecorder.getDayStepCount());
            //开启通知
            service.showNotification(1);
        }
        //跑步
        else if(mode == 1){
            //设置singlecounter
            service.stepCounter.setPaused(false);
            service.stepCounter.setStepCount(0);
            //设置daycounter
            service.stepCounter.setSecondEnabled(false);
            service.stepCounter.setSecondStepCount(service.stepRecorder.getDayStepCount());
            //开启通知
            service.showNotification(2);
        }
        //骑行
        else if(mode == 2){
            //设置singlecounter
            service.stepCounter.setPaused(true);
            service.stepCounter.setStepCount(0);
            //设置daycounter
            service.stepCounter.setSecondEnabled(false);
            service.stepCounter.setSecondStepCount(service.stepRecorder.getDayStepCount());
            //开启通知
            service.showNotification(3);
        }
        //自动
        else{
            //设置singlecounter
            service.stepCounter.setPaused(true);
            service.stepCounter.setStepCount(0);
            //设置daycounter
            service.stepCounter.setSecondEnabled(true);
            service.stepCounter.setSecondStepCount(service.stepRecorder.getDayStepCount());
            // Any mode other than 0, 1 or 2 lands here and shows the automatic-counting
            // notification, type 0; the other modes show type mode + 1.
            service.showNotification(0);
        }

    }
    ////改变那个单次计步和天计步器
    public void setState(int countOnes){
        // Values 0 to 2 map to fixed flag pairs and any other value, negatives included, falls to
        // the last branch; for example 1 leaves paused false and the second counter disabled.
        if(countOnes == 0){
            //设置singlecounter
            service.stepCounter.setPaused(false);
            //设置daycounter
            service.stepCounter.setSecondEnabled(true);
        }
        else if(countOnes ==1){
            //设置singlecounter
            service.stepCounter.setPaused(false);
            //设置daycounter
            service.stepCounter.setSecondEnabled(false);
        }
        else if(countOnes ==2){
            //设置singlecounter
            service.stepCounter.setPaused(true);
            //设置daycounter
            service.stepCounter.setSecondEnabled(false);
        }
        else{
            //设置singlecounter
             service.stepCounter.setPaused(true);
            //设置daycounter
            service.stepCounter.setSecondEnabled(true);
        }
    }
}
