package com.bravivia.sportsonline.uicontrol;

/** The interface to implement after slide complete. */
public interface SlideCompleteListener 
{
	/**
	 * Called on the UI thread from ACTION_UP once the thumb passes the completion line.
	 */
	void onSlideComplete();
}
