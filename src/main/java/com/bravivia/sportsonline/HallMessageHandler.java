/*
 * Applies results posted by background work to the hall screen on its looper's thread; code 1
 * carries a count in arg1 for updateMessageCount, other codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

class HallMessageHandler extends Handler {
	final TabSportHallActivity activity;

	HallMessageHandler(final TabSportHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			final int messageCount = msg.arg1;
			this.activity.updateMessageCount(messageCount);
			break;

		default:
			break;
		}
	}
}
