/*
 * Plays queued sounds one at a time: each run plays the head of soundQueue at full volume,
 * reschedules itself after the pair's second value in ms, and removes that head.
 */
package com.bravivia.sportsonline;

class SoundPlayTask implements Runnable {

	// 锁定父线程
	final SportActivity activity;

	// 构造函数
	SoundPlayTask(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		// 如果没有东西可以播放
		if (activity.soundQueue.isEmpty()) {
			return;
		}
		// 取播放队列第一个元素
		IntPair snd = (IntPair) activity.soundQueue.get(0);
		// 播放声音
		activity.ringtoneStream = activity.soundPool.play(snd.first, 1, 1, 0, 0, 1);
		// 延时后播放下一个
		activity.handler.postDelayed(activity.soundRunnable, snd.second);
		// 将此单元删除
		activity.soundQueue.remove(0);
	}

}
