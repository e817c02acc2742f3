/*
 * Receives a circle row's action-button press as circle id and button status.
 */
package com.bravivia.sportsonline.adapter;

public interface CircleActionListener {

	public void onButtonClick(int circleId, int buttonStatus);
	
}
