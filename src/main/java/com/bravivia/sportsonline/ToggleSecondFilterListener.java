/*
 * Flips the activity's monthExpanded flag on each click by passing its inverse to
 * setMonthExpanded, so repeated clicks alternate between open and closed.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ToggleSecondFilterListener
    implements android.view.View.OnClickListener
{

    ToggleSecondFilterListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onClick(View v)
    {
        activity.setMonthExpanded(!activity.monthExpanded);
    }

    final RaceFilterActivity activity;
}
