/*
 * UI-thread end of TrainDetailFetchThread: code 1 toasts the text in obj, code 2 calls
 * showTrainInfo, and other codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.util2.ToastUtil;

class TrainingInfoHandler extends Handler {

	final TrainingInfoActivity activity;

	TrainingInfoHandler(TrainingInfoActivity trainingInfoActivity) {

		this.activity = trainingInfoActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {

			ToastUtil.showToast(activity, msg.obj.toString());
		} else if (msg.what == 2){
			// 成功则显示训练信息
			activity.showTrainInfo();
		}
	}

}
