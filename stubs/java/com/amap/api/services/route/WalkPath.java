// Stand-in for the AMap search SDK: a walking route as its steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
	private final List<WalkStep> steps;

	WalkPath(List<WalkStep> steps) { this.steps = steps; }
	public List<WalkStep> getSteps() { return steps; }
}
