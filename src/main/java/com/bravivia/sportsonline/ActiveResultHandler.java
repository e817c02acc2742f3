/*
 * Turns result codes posted by the submit task into UI actions. Code 0 shows a toast and finishes,
 * code 1 shows a toast and re-enables submitting, and code 2 sets the result extras.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class ActiveResultHandler extends Handler {
	final FamousTeamCreateActiveActivity activity;
	
	ActiveResultHandler(FamousTeamCreateActiveActivity ctx){
		activity = ctx;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtil.showToast(activity, msg.obj.toString());
			
			Bundle data = new Bundle();
			
			Map<String, Object> activityInfo = new HashMap<String, Object>();
			
			activity.finish();
			break;
		case 1:
			activity.canSubmit = true;
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		case 2:
			// The submit task posts code 2 before code 0, so the result is already set when
			// finish() closes the activity.
			Intent in = new Intent();
			in.putExtras((Bundle)msg.obj);
			activity.setResult(Activity.RESULT_OK, in);
			break;
		default:
			break;
		}
	}

}
