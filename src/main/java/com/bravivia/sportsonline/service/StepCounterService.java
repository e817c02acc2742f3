/*
 * Runs as a long-lived service that turns accelerometer readings into step counts: the sensor
 * feeds a StepDetector, whose output goes to one StepCounter, whose two listeners report the
 * workout count and the daily count. onCreate builds and wires this chain and takes a partial wake
 * lock, onStartCommand seeds the daily count from storage and goes foreground, and onDestroy tears
 * the chain down. The binder and both listeners reach back into the package-visible fields
 * stepCounter, stepRecorder and broadcastManager, so those must be set in onCreate before any of
 * them run.
 */
package com.bravivia.sportsonline.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bravivia.sportsonline.HallActivity;
import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.SportActivity;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.step.StepCountListener;
import com.bravivia.sportsonline.step.StepCounter;
import com.bravivia.sportsonline.step.StepDetector;

/**
 * 步数统计服务，负责提供单次和一天的统计功能
 */
public class StepCounterService extends Service  {
    /*通知的id号*/
    private static final int NID = 1;
    /*存放统计数据*/
    StepCounter stepCounter = null;
    /*传感器管理对象*/
    private SensorManager sensorManager = null;
    /*处理传感器数据*/
    private StepDetector stepSensorListener = null;
    /*传回处理数据(单次统计)*/
    private StepCountListener singleStepListener = null;
    /*传回处理数据(一天统计)*/
    private StepCountListener dayStepListener = null;
    /*加速度传感器*/
    private Sensor stepSensor = null;
    /*来往于service和activity间的binder*/
    private StepBinder binder = new StepBinder(this);
    /*广播*/
    android.support.v4.content.LocalBroadcastManager broadcastManager;
    /*数据记录器*/
    MotionDataPreferences stepRecorder;
    /*保持cpu运行的唤醒锁*/
    private PowerManager.WakeLock wakeLock;
    public StepCounterService() {
    }
    // 设置通知
    final void showNotification(final int type) {
       //使用服务下的启动前台通知，
        if(type == 0){
            // Automatic counting opens HallActivity when tapped; the other three types open
            // SportActivity and add a subtitle.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,HallActivity.class), 0);
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle("正在自动计步")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_sport)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher_sport))
                    .setContentIntent(pendingIntent).getNotification();
            // All types share the id NID, so each call replaces the current foreground
            // notification instead of adding one; a type outside 0 to 3 changes nothing.
            startForeground(NID,notification);
        }
        else if(type == 1){
            Intent intent = new Intent(this, SportActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent , 0);
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle("正在走路")
                    .setContentText("点击查看地图")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_sport)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher_sport))
                    .setContentIntent(pendingIntent).getNotification();
            startForeground(NID,notification);
        }
        else if(type == 2){
            Intent intent = new Intent(this, SportActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent , 0);
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle("正在跑步")
                    .setContentText("点击查看地图")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_sport)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher_sport))
                    .setContentIntent(pendingIntent).getNotification();
            startForeground(NID,notification);
        }
        else if(type == 3){
            Intent intent = new Intent(this, SportActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent , 0);
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle("正在骑行")
                    .setContentText("点击查看地图")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_sport)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_sport))
                    .setContentIntent(pendingIntent).getNotification();
            startForeground(NID,notification);
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding gets the same StepBinder instance, which was created with this service.
        return binder;
    }
    public void onCreate() {
        super.onCreate();
        //保持cpu运行，不休眠
        PowerManager powerManager = (PowerManager) this.getSystemService(this.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so accelerometer events
        // keep arriving.
        wakeLock = powerManager.newWakeLock(powerManager.PARTIAL_WAKE_LOCK, "StepCounterService");
        wakeLock.acquire();
        //获取广播管理器
        broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        //数据存储器
        stepRecorder = new MotionDataPreferences(this);
        stepSensorListener = new StepDetector();
        //数据处理类
        stepCounter = new StepCounter();
        //传感器初始化
        sensorManager = (SensorManager)(this.getSystemService(this.SENSOR_SERVICE));
        //获取需要的传感器对象
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Readings arrive at the UI-rate delay; the detector is linked to stepCounter only after
        // both listeners are attached below.
        sensorManager.registerListener(stepSensorListener, stepSensor, sensorManager.SENSOR_DELAY_UI);

        // The listeners hold the service itself, so they read stepRecorder and broadcastManager
        // when a count changes, not when they are built.
        singleStepListener = new SingleStepListener(this);
        dayStepListener = new DayStepListener(this);
        //设置stepListener
        stepCounter.setStepCountListener(singleStepListener);
        // Attaching the daily listener as the second listener ties it to the flag the binder
        // toggles with setSecondEnabled.
        stepCounter.setSecondCountListener(dayStepListener);
        //设置StepCounter
        stepSensorListener.setStepListener(stepCounter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消前台进程
        stopForeground(true);
        // Releasing assumes onCreate acquired the lock exactly once; the sensor listener is
        // unregistered here.
        sensorManager.unregisterListener(stepSensorListener);
        wakeLock.release();
    }
    //调用改方法来初始化步数统计
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("StepCounterService","onStartCommand:"+ startId);
        // Each start request re-enables daily counting and reloads the stored day total, so
        // repeated starts resync the counter with storage.
        stepCounter.setSecondEnabled(true);
        stepCounter.setSecondStepCount(stepRecorder.getDayStepCount());
        // Each start request switches back to the automatic-counting notification, even if a
        // workout notification was showing.
        showNotification(0);
        return super.onStartCommand(intent, flags, startId);
    }
}
