/*
 * Applies results posted by the team creation task. Every handled code re-enables submitting and
 * shows the message text as a toast.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class TeamCreateResultHandler extends Handler {
	final FamousTeamCreateActivity activity;
	TeamCreateResultHandler(FamousTeamCreateActivity ctx){
		activity = ctx;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		//success
		case 0:
			
			// On success the progress is dismissed, the form is locked, the submit row stops
			// taking clicks and the status text shows that joining is being authenticated.
			activity
			.dismissProgress();
			activity.canSubmit = true;
			activity.submitRow.setClickable(false);
			
			activity.statusText.setText(activity.getString(R.string.joining_group_authenticating));
			
			ToastUtil.showToast(activity, msg.obj.toString());
			activity.lockForm();
			break;
			
		case 1:
			activity.canSubmit = true;
			ToastUtil.showToast(activity, msg.obj.toString());
			activity.dismissProgress();
			break;
			
		// Code 3 marks a parse error and is handled the same way as code 1.
		case 3:
			activity.canSubmit = true;
			ToastUtil.showToast(activity, msg.obj.toString());
			activity.dismissProgress();
			break;
		}
	}

}
