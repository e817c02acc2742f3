/*
 * Steps the RoundImageView's pulseLevel by 20 between 0 and 160, reversing at either end, then
 * redraws and re-posts itself every 50ms. For example, at 160 while growing it drops to 140 and
 * starts shrinking. It keeps running until its callback is removed from pulseHandler.
 */
package com.bravivia.sportsonline.uicontrol;

/** This runnable keeps the pulse animation moving every 50ms. */
class RoundImagePulser implements Runnable
{
	private final RoundImageView view;
	
	RoundImagePulser(	RoundImageView v)
	{
		view = v;
	}

	@Override
	public void run() 
	{
		if (view.pulseGrowing)
		{
			if (view.pulseLevel >= 160)
			{
				view.pulseLevel -= 20;
				view.pulseGrowing = false;
			}
			else
			{
				view.pulseLevel += 20;
			}
		}
		else
		{
			if (view.pulseLevel <= 0)
			{
				view.pulseLevel += 20;
				view.pulseGrowing = true;
			}
			else
			{
				view.pulseLevel -= 20;
			}
		}
		view.invalidate();
		view.pulseHandler.postDelayed(view.pulseTask, 50);
	}
}
