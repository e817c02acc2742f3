/*
 * Each run starts tabChangeListener on a new thread, then schedules autoSwitchTask on the
 * activity's handler 5000 ms later.
 */
package com.bravivia.sportsonline;

class HallRefreshTask implements Runnable {
	final TabSportHallActivity activity;

	HallRefreshTask(final TabSportHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new Thread(this.activity.tabChangeListener).start();
		this.activity.handler.postDelayed(
				this.activity.autoSwitchTask, 5000);
	}
}
