package com.bravivia.sportsonline;

import android.view.View;

/**
 * Maps a clicked time-slot button to its index among the activity's sixteen buttons and toggles
 * that slot; null or unmatched views do nothing.
 */
class TabClickListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;

	TabClickListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onClick(View view)
	{
		if (view != null)
			for (int i = 0; i < 16; i++)
				if (view == activity.timeSlotButtons[i])
				{
					activity.toggleTimeSlot(i);
					return;
				}

	}
}
