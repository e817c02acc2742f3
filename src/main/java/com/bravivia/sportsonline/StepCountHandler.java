/*
 * Updates the step display on its handler's thread when message 1 arrives, but only while tabTwo
 * is checked: unsynced walk steps are copied into activity.steps and the day's total from
 * stepStore is shown.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

class StepCountHandler extends Handler {
	final TabSportActivity activity;

	StepCountHandler(final TabSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 当前标签页是否选中
			if (this.activity.tabTwo.isChecked()) {
				final int step = this.activity.stepStore.getUnsyncedWalkSteps();
				this.activity.steps = step;
				final int count = this.activity.stepStore.getDayStepCount();
				// 显示步数
				this.activity.stepValue.setText(String.valueOf(count));
			}
			break;
		default:
			break;
		}
	}
}
