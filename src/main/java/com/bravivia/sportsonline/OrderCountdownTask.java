/*
 * Counts the activity's maxDurationSeconds down by one on each run and shows the value as mm:ss.
 * The task reposts itself on the given handler every second until the count reaches zero, then
 * shows 00:00 and stops.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.widget.TextView;

class OrderCountdownTask implements Runnable {

	@Override
	public void run() {
		// The decrement comes before display, so the first run shows one second less: 125 becomes
		// 124 and shows 02:04.
		activity.maxDurationSeconds--;
		
		if(activity.maxDurationSeconds <= 0){
			countdownView.setText("00:00");
		}else{
			int min = activity.maxDurationSeconds / 60;
			int sec = activity.maxDurationSeconds % 60;
			
			countdownView.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
			handler.postDelayed(this, 1000);
		}
	}
	
	
	final MineAccountOrderDetailActivity activity;
	
	private final TextView countdownView;
	
	private final Handler handler;
	
	OrderCountdownTask(MineAccountOrderDetailActivity activity, TextView countdownView, Handler handler){
		this.activity = activity;
		
		this.countdownView = countdownView;
		this.handler = handler;
	}
}
