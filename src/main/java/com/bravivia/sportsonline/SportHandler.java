package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import com.bravivia.sportsonline.util2.ToastUtil;

class SportHandler extends Handler {

	final SportActivity activity;

	SportHandler(SportActivity mainactivity) {
		activity = mainactivity;
	}

	public void handleMessage(Message msg) {

		switch(msg.what){

		case 1:
			activity.noFixCount = 1 + activity.noFixCount;
                if(activity.noFixCount > 5 && activity.gpsQuality != 1)
                    activity.setGpsSignalLevel(2);
                if(activity.motionRecord.getStatus() == 1){
                    activity.motionRecord.tick();
                    activity.lastSpeedSamples = 1 + activity.lastSpeedSamples;
                    activity.updateDurationText(activity.motionRecord.getDuration());
                    activity.updateMotionData();
                    if(!activity.contactList.isEmpty())
                        activity.idleSeconds = 1 + activity.idleSeconds;
                }
                if(activity.hasStarted)
                {
                    activity.gpsCheckCount = 1 + activity.gpsCheckCount;
                    if(activity.gpsCheckCount > 30)
                    {
                        activity.hasStarted = false;
                        activity.stopGpsCheck();
                        activity.showGpsCheckResult();
                    }
                }
                activity.updateTimerViews();
                activity.checkBeconvoyUpdate();
                activity.checkNearbyUpdate();
			break;
		case 2:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 3:
			activity.onRefreshRequested();
			break;
		case 7:
			int j = msg.arg1;
			activity.userProfile.setMotionDays(j);
			activity.dismissWaitDialog();
			activity.savingFlag = false;
			activity.onMotionStopFinished(false);
			break;
		case 8:
			activity.dismissWaitDialog();
			activity.savingFlag = false;
			activity.onMotionStopFinished(true);
			break;
		case 9:
			int i = msg.arg1;
			activity.setMotionState(i);
			if(i == 1)
				activity.onMotionStarted();
			else
				if(i == 2)
					activity.onMotionPaused();
				else
					if(i == 3){
						activity.onMotionResumed();
						activity.hideCountdown();
					}
			break;
		case 10:
			ArrayList arraylist = (ArrayList)msg.obj;
			activity.handleUserList(arraylist);
			break;
		case 11:
			ArrayList arraylist1 = (ArrayList)msg.obj;
			activity.addBeconvoyUsers(arraylist1);
			break;
		case 12:
			ArrayList arraylist2 = (ArrayList)msg.obj;
			activity.updateBeconvoyUsers(arraylist2);
			break;
		case 13:
			HashMap hashmap = (HashMap)msg.obj;
			activity.handleCircleLocationUpdate(hashmap);
			break;
		case 14:
			ArrayList arraylist3 = (ArrayList)msg.obj;
			activity.showNearbyUsers(arraylist3);
			break;
		case 15:
			activity.countdownValue = -1 + activity.countdownValue;
                if(activity.countdownValue >= 0){                	
	                	if(activity.countdownBar!=null){	                		
	                		activity.countdownBar.setProgress(activity.countdownValue);
	                	}
	                	if (activity.countdownText!=null) {
							String temp = String.format(activity.getString(R.string.countdown_resume_motion), activity.countdownValue);
							activity.countdownText.setText(temp);
						}
                }
                if(activity.countdownValue <= 0){
                    activity.hideCountdown();
                    if(activity.motionRecord.getStatus() == 1 && !activity.contactList.isEmpty()) 
                    activity.notifyContacts(3);
                }
                else
                    if(15 - activity.countdownValue > 0 && (15 - activity.countdownValue) % 5 == 0)
                    {
                        activity.vibrator.vibrate(1000L);
                        activity.playAlertSound(2);
                    }
			break;
		}
	}
}
