/*
 * Forwards a click to the owning RaceFilterActivity's returnFilterResult. The only state it holds
 * is the activity reference given at construction.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ApplyFilterClickListener
    implements android.view.View.OnClickListener
{

    ApplyFilterClickListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onClick(View v)
    {
        activity.returnFilterResult();
    }

    final RaceFilterActivity activity;
}
