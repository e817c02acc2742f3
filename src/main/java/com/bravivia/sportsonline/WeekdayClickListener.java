package com.bravivia.sportsonline;

import android.view.View;

/**
 * Finds which of the seven day views was clicked and passes its index to selectDay; a null or
 * unmatched view is ignored.
 */
class WeekdayClickListener
	implements android.view.View.OnClickListener
{
	final CoachDetailActivity activity;

	WeekdayClickListener(CoachDetailActivity coachdetailactivity)
	{
		activity = coachdetailactivity;
	}

	public void onClick(View view)
	{
		if (view != null)
			for (int i = 0; i < 7; i++)
				if (view == activity.dayTextViews[i])
				{
					activity.selectDay(i);
					return;
				}

	}
}
