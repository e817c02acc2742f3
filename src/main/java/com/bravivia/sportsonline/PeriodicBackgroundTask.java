/*
 * Self-rescheduling job that starts statusTask on a new thread and posts delayedRunnable again
 * 5000 ms later.
 */
package com.bravivia.sportsonline;

class PeriodicBackgroundTask implements Runnable {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	PeriodicBackgroundTask(SportActivity ac)
	{
		activity = ac;
	}

	@Override
	public void run() {
		// 启动后台线程
		(new Thread(activity.statusTask)).start();
		// 重复定时任务，仍然是延时5秒
		activity.handler.postDelayed(activity.delayedRunnable, 5000);
	}

}
