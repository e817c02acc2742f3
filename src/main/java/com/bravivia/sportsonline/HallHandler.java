/*
 * Handles messages for the hall screen: message 1 starts a new background thread that runs
 * StepSyncRunnable, and other codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {
	final HallActivity activity;

	HallHandler(final HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// 上传自动计步的步数
			new Thread(new StepSyncRunnable(this.activity)).start();
			break;

		default:
			break;
		}
	}
}
