// Stand-in for the AMap search SDK: one leg of a walking route (metres, seconds).
package com.amap.api.services.route;

public class WalkStep {
	private final float distance;
	private final float duration;

	WalkStep(float distance, float duration) {
		this.distance = distance;
		this.duration = duration;
	}

	public float getDistance() { return distance; }
	public float getDuration() { return duration; }
}
