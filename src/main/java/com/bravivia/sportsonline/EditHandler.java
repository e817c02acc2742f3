/*
 * Handles the results of the shoe edit tasks on the handler's thread. Every branch clears saving
 * first. A successful save returns the new value to the caller under the "text" key with
 * RESULT_OK, as an int for a distance or a String for a remark. It then updates the matching row
 * for serialId in the local database, closes it and finishes the screen. Errors show only a toast.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class EditHandler extends Handler {
	public static final int MSG_SET_REMARK = 3;
	public static final int MSG_CHANGE_MOTION_DISTANCE = 2;
	public static final int MSG_NETWORK_ERROR = 1;
	
	final RunShoseEditActivity activity;
	
	EditHandler(RunShoseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// ------------------------------------- 显示提示信息
		case MSG_NETWORK_ERROR:
			activity.saving = false;
			ToastUtil.showToast(activity, msg.obj.toString());
			break;

		// ------------------------------------- 更改运动里程
		case MSG_CHANGE_MOTION_DISTANCE:
			activity.saving = false;

			ToastUtil.showToast(activity, 
					activity.getString(R.string.toast_save_success));
			// arg1 holds the distance that ChangeMotionDistanceTask took from the server reply.
			int distance = msg.arg1;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("text", distance);
			intent.putExtras(bundle);
			activity.setResult(RunShoseEditActivity.RESULT_OK, intent);
			// 更新数据库中的运动里程
			activity.database.updateUserShoesMotionDistance(
					activity.serialId, distance);
			activity.database.close();

			activity.finish();
			break;

		// ------------------------------------- 修改备注
		case MSG_SET_REMARK:
			activity.saving = false;
			ToastUtil.showToast(activity, 
					activity.getString(R.string.toast_save_success));
			// obj holds the remark that the server echoed back to SetRemarkTask.
			String newRemark = msg.obj.toString();
			Intent remarkIntent = new Intent();
			Bundle nBundle = new Bundle();
			nBundle.putString("text", newRemark);
			remarkIntent.putExtras(nBundle);
			activity.setResult(RunShoseEditActivity.RESULT_OK, remarkIntent);
			// 更新数据库中的跑鞋备注
			activity.database.updateShoesRemark(
					activity.serialId, newRemark);
			activity.database.close();

			activity.finish();
			break;
		}
	}
	
}
