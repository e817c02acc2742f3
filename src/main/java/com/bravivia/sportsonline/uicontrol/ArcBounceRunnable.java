package com.bravivia.sportsonline.uicontrol;

/** The task that's run every 25ms to move the offset back towards zero. */
class ArcBounceRunnable implements Runnable
{
	final ArcProgressBar bar;
	
	ArcBounceRunnable(ArcProgressBar bar)
	{
		this.bar = bar;
	}
	
	@Override
	public void run() 
	{
		this.bar.offsetX += this.bar.velocityX;
		this.bar.offsetY += this.bar.velocityY;
		// Only continue to animate while the velocity is still
		// in the opposite direction of the offset from orig position
		if ((this.bar.offsetX * this.bar.velocityX < 0) || (this.bar.offsetY * this.bar.velocityY < 0))
		{
			// Reset the offset to the original for the axis that's done
			if (this.bar.offsetX * this.bar.velocityX >= 0)
				this.bar.offsetX = 0;
			if (this.bar.offsetY * this.bar.velocityY >= 0)
				this.bar.offsetY = 0;
			this.bar.invalidate();
			this.bar.handler.postDelayed(this.bar.offsetTask, 25);
		}
		else
		{
			this.bar.offsetX = 0;
			this.bar.offsetY = 0;
			this.bar.animating = false;
			this.bar.handler.removeCallbacks(this.bar.offsetTask);
			this.bar.invalidate();
			// The pending reset is posted only after the bounce ends, so it does not fight the
			// animation.
			if (this.bar.resetRequested)
			{
				this.bar.handler.removeCallbacks(this.bar.resetTask);
				this.bar.handler.postDelayed(this.bar.resetTask, this.bar.resetDelay);
			}
		}
	}	
}
