/*
 * Every 5000 ms, starts groupUpdateTask on a new thread unless requestPending is set, then reposts
 * safetyCheckRunnable.
 */
package com.bravivia.sportsonline;

class PeriodicStartTask implements Runnable {
	
	// 锁定SportActivity父窗体
	final SportActivity activity;

	PeriodicStartTask(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		// 标记未设置时才启动线程
		if ( !activity.requestPending )
		{
			// 启动获取线程
			(new Thread(activity.groupUpdateTask)).start();
		}
		// 5秒后再次执行
		activity.handler.postDelayed(activity.safetyCheckRunnable, 5000);
	}

}
