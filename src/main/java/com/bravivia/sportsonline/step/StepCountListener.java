/*
 * Callback through which StepCounter reports a new total for either of its two counters.
 */
package com.bravivia.sportsonline.step;

public interface StepCountListener {
	public void onCountChanged(int stepCount);
}
