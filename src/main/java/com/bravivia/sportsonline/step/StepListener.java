/*
 * Callback through which a step detector reports each detected step; StepCounter implements it.
 */
package com.bravivia.sportsonline.step;

public interface StepListener {
	/**
	 * 计数事件侦听器
	 */
	public void onStep();

}
