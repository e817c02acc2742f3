/*
 * Runs on the handler's thread and turns messages from background tasks and timers into changes on
 * SportActivity. Each message code picks one action: 1 is a per-second tick, 2 shows obj as a
 * toast, 7 and 8 end a motion upload, 9 shows a result for a view state, 10 to 14 pass member or
 * nearby-user data to the activity, and 15 steps a countdown. Because the background tasks only
 * post messages here, every UI change they cause goes through this class.
 */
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
			// Once this count passes five, the GPS state is set to 2 unless gpsQuality is 1.
			activity.locationErrorCount = 1 + activity.locationErrorCount;
                if(activity.locationErrorCount > 5 && activity.gpsQuality != 1)
                    activity.setGpsState(2);
                // The record ticks only in status 1; the duration text and speech reminders update
                // only then, and idle seconds count only while contactList is non-empty.
                if(activity.motionRecord.getStatus() == 1){
                    activity.motionRecord.tick();
                    activity.secondsSinceLastPoint = 1 + activity.secondsSinceLastPoint;
                    activity.setDurationText(activity.motionRecord.getDuration());
                    activity.checkSpeechReminder();
                    if(!activity.contactList.isEmpty())
                        activity.idleSeconds = 1 + activity.idleSeconds;
                }
                // Once the start flag has stayed set for more than 30 ticks, the starting dialog
                // gives way to a prompt and the flag is cleared, which stops this count.
                if(activity.hasStarted)
                {
                    activity.startWaitSeconds = 1 + activity.startWaitSeconds;
                    if(activity.startWaitSeconds > 30)
                    {
                        activity.hasStarted = false;
                        activity.dismissStartingDialog();
                        activity.showPromptDialog();
                    }
                }
                activity.tickNearbyRefresh();
                activity.loadPendingMemberIcons();
                activity.loadPendingNearbyIcons();
			break;
		case 2:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 3:
			activity.showNetworkDialog();
			break;
		case 7:
			int j = msg.arg1;
			activity.settings.saveMotionDays(j);
			activity.dismissProgress();
			// Message 7 means the stop upload succeeded, so the day count from arg1 is saved
			// before the motion completes with false.
			activity.uploading = false;
			activity.completeMotion(false);
			break;
		case 8:
			activity.dismissProgress();
			activity.uploading = false;
			activity.completeMotion(true);
			break;
		case 9:
			int i = msg.arg1;
			// A value of 1, 2 or 3 chooses a result dialog; any other value only sets the view
			// state.
			activity.setViewState(i);
			if(i == 1)
				activity.showCancelAlarmResultDialog();
			else
				if(i == 2)
					activity.showSafeResultDialog();
				else
					if(i == 3){
						activity.showCancelWarningResultDialog();
						activity.dismissCountdown();
					}
			break;
		case 10:
			ArrayList arraylist = (ArrayList)msg.obj;
			activity.setGroupMembers(arraylist);
			break;
		case 11:
			ArrayList arraylist1 = (ArrayList)msg.obj;
			activity.addGroupMembers(arraylist1);
			break;
		case 12:
			ArrayList arraylist2 = (ArrayList)msg.obj;
			activity.updateGroupMembers(arraylist2);
			break;
		case 13:
			HashMap hashmap = (HashMap)msg.obj;
			activity.updateNearbyPositions(hashmap);
			break;
		case 14:
			ArrayList arraylist3 = (ArrayList)msg.obj;
			activity.addNearbyUserInfo(arraylist3);
			break;
		case 15:
			// Each message 15 lowers the value by one. For example, a value of 10 gives 15 - 10 =
			// 5, which is divisible by 5, so the device vibrates for 1000 ms and plays sound 2;
			// the same happens at 5, while at 0 the countdown closes instead.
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
                // Reaching zero raises alarm 3 only while the record status is 1 and contacts
                // exist.
                if(activity.countdownValue <= 0){
                    activity.dismissCountdown();
                    if(activity.motionRecord.getStatus() == 1 && !activity.contactList.isEmpty()) 
                    activity.triggerAlarm(3);
                }
                else
                    if(15 - activity.countdownValue > 0 && (15 - activity.countdownValue) % 5 == 0)
                    {
                        activity.vibrator.vibrate(1000L);
                        activity.playSound(2);
                    }
			break;
		}
	}
}
