/*
 * Sends empty message 15 to the handler and posts countdownRunnable to run again after 1000 ms.
 */
package com.bravivia.sportsonline;

class PeriodicRefreshTask implements Runnable {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	PeriodicRefreshTask(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(15);
		// 倒计时再次执行
		activity.handler.postDelayed(activity.countdownRunnable, 1000);
	}

}
