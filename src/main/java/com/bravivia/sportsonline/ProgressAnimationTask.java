/*
 * Advances a progress animation one step per run: progressStep is added to progressValue and the
 * value is shown. progressTask is reposted on stepHandler after 50 ms until the target is reached,
 * then stopProgress is called.
 */
package com.bravivia.sportsonline;

class ProgressAnimationTask implements Runnable {
	final TabSportActivity activity;

	ProgressAnimationTask(final TabSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.progressValue += this.activity.progressStep;
		// Overshoot is clamped, e.g. value 90, step 15 and target 100 give 105, which is shown as
		// 100 before stopping.
		if (this.activity.progressValue >= this.activity.progressTarget) {
			this.activity.progressValue = this.activity.progressTarget;
			this.activity.showDistance(this.activity.progressType,
					this.activity.progressValue);
			this.activity.stopProgress();
		} else {
			this.activity.showDistance(this.activity.progressType,
					this.activity.progressValue);
			this.activity.stepHandler.postDelayed(
					this.activity.progressTask, 50);
		}
	}
}
