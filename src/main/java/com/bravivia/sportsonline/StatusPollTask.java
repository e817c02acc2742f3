/*
 * Sends empty message 1 to the handler and posts tickRunnable again after 1000 ms.
 */
package com.bravivia.sportsonline;

class StatusPollTask implements Runnable {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	StatusPollTask(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
		activity.handler.postDelayed(activity.tickRunnable, 1000);
	}

}
