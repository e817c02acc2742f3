/*
 * Self-reposting runnable: sleep cancels any pending run and schedules the first tick after period
 * ms, and each run sends empty message 0 and reposts itself until stop removes it.
 */
package com.bravivia.sportsonline.customview;

import android.os.Handler;

/**
 * Sends a message to the handler every period ms until stop() is called.
 */
class ScrollTimer implements Runnable {
	private final Handler handler;
	private int period;

	ScrollTimer(PullToRefreshLayout layout, Handler handler) {
		this.handler = handler;
	}

	final void sleep(int period) {
		stop();
		this.period = period;
		handler.postDelayed(this, period);
	}

	final void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
		handler.postDelayed(this, period);
	}
}
