package com.bravivia.sportsonline.uicontrol;

import java.util.Map;
import java.util.Set;

/** Called to increase the progress by one tick towards the target
 * value. If the new target isn't reached, this will set itself up
 * to be called again after a short delay.
 *
 */
class ArcProgressStepper implements Runnable
{
	final ArcProgressBar bar;
	
	ArcProgressStepper(ArcProgressBar bar)
	{
		this.bar = bar;
	}
	
	@Override
	public void run() 
	{
		// Integer step: a tickCount of 3 gives 33. A tickCount above 100 makes delta 0 and
		// progress never advances, and 0 throws.
		int delta = 100  / this.bar.tickCount;
		boolean alldone = true;
		for (Map.Entry entry : (Set<Map.Entry>) this.bar.progressBackup.entrySet())
		{
			int key = (Integer) entry.getKey();
			int newTarget = (Integer) entry.getValue();
			
			int newValue = (this.bar.progressValues.containsKey(key) ? (Integer) this.bar.progressValues.get(key) : 0);
			newValue += delta;
			// Overshoot is clamped to the target, so a target below the current value jumps
			// straight to it.
			if (newValue >= newTarget)
			{
				newValue = newTarget;
			}	
			else
			{
				alldone = false;
			}
			this.bar.progressValues.put(key, newValue);
		}
		
		if (alldone)
		{
			this.bar.resetRequested = false;
			this.bar.handler.removeCallbacks(this.bar.resetTask);
			this.bar.invalidate();
		}
		else
		{
			this.bar.invalidate();
			// Re-posts resetTask rather than this runnable, so this only keeps going if resetTask
			// leads back here.
			this.bar.handler.postDelayed(this.bar.resetTask, this.bar.resetDelay);
		}
	}
}
