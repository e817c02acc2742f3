/*
 * Turns onStep events into two running step totals, each reported to its own StepCountListener.
 * Both counters follow one rule: a step 3 seconds or more after the previous one starts a new
 * burst. A burst's steps count only once it reaches 10, and each later step adds one. The main
 * counter runs only while not paused, and it starts paused. The second counter runs only while
 * enabled, and it starts disabled. Each counter keeps its own timestamps and burst count.
 */
package com.bravivia.sportsonline.step;

public class StepCounter implements com.bravivia.sportsonline.step.StepListener{
	private int burstCount = 0;// 步频统计
	private int stepCount = 0;// 步数数值
	private long lastStepTime = 0;
	private long currentTime = 0;
	private boolean paused = true;//暂停步伐计数，默认为暂停状态,忽略传感器原始数据
	//第二计数器
	private int secondBurstCount=0;//第二个步频统计
	private int secondStepCount=0;//第二个步伐计数
	private long secondLastTime=0;//第二个上次计数时间戳
	private long secondCurrentTime=0;//第二个计数时间
	private boolean secondEnabled=false;//默认为不起用第二计数器
	private StepCountListener stepCountListener=null;
	private StepCountListener secondCountListener=null;
	/**
	 * 发送计数改变事件
	 */
	private void notifyStepCount(){
		if(stepCountListener!=null)
			stepCountListener.onCountChanged(stepCount);
	}
	private void notifySecondStepCount(){
		if(secondCountListener!=null)
			secondCountListener.onCountChanged(secondStepCount);
	}
	/**
	 * 检测到新步伐信号，进行步伐数计算
	 */
	@Override
	public void onStep() {
		if (!paused) {
			currentTime = System.currentTimeMillis();
			// Example: with ten steps 500 ms apart, stepCount stays unchanged for the first nine,
			// gains 10 on the tenth, then gains 1 per step. A burst broken by a gap of 3 seconds
			// or more before reaching ten is never counted, and the late step becomes step 1 of a
			// new burst.
			if ((currentTime - lastStepTime) < 3000) {// 两步间隔小于3秒视为连续行走，连续10步后开始记录
				if (burstCount < 10) {// 统计前10步
					burstCount++;
					if (burstCount == 10) {
						stepCount += burstCount;
						notifyStepCount();
					}
				} else {
					stepCount++;
					notifyStepCount();
				}
			} else
				burstCount = 1;

			lastStepTime = currentTime;
		}
		//第二计数器开关开启
		if(secondEnabled){
			secondCurrentTime = System.currentTimeMillis();
			if ((secondCurrentTime - secondLastTime) < 3000) {// 两步间隔小于3秒视为连续行走，连续10步后开始记录
				if (secondBurstCount < 10) {// 统计前10步
					secondBurstCount++;
					if (secondBurstCount == 10) {
						secondStepCount += secondBurstCount;
						notifySecondStepCount();//发送计数改变事件
					}
				} else {
					secondStepCount++;
					notifySecondStepCount();
				}
			} else
				secondBurstCount = 1;

			secondLastTime = secondCurrentTime;
		}
	}
	/**
	 * 设置步数
	 * @param stepCount 步数
	 */
	public void setStepCount(int stepCount){
		// Sets the total without notifying the listener or resetting the current burst.
		this.stepCount=stepCount;
	}
	public void setStepCountListener(StepCountListener firstStepCountListener){
		this.stepCountListener=firstStepCountListener;
	}
	/**
	 * 设置暂停状态
	 * @param pause 是否暂停
	 */
	public void setPaused(boolean pause){
		if(paused!=pause){
			paused=pause;
		}
	}
	public void setSecondStepCount(int secondStepCount){
		this.secondStepCount=secondStepCount;
	}
	public void setSecondCountListener(StepCountListener secondStepCountListener){
		this.secondCountListener=secondStepCountListener;
	}
	public void setSecondEnabled(boolean enabled){
		if(secondEnabled!=enabled){
			secondEnabled=enabled;
		}
	}

}
