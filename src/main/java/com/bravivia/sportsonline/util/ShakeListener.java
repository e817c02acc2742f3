/*
 * Callback that ShakeDetector invokes for each reading it counts as a shake.
 */
package com.bravivia.sportsonline.util;

public interface ShakeListener {

	public void onShake();
}
