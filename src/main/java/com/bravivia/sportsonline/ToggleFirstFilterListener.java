/*
 * Flips the activity's provinceExpanded flag on each click by passing its inverse to
 * setProvinceExpanded, so repeated clicks alternate between open and closed.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ToggleFirstFilterListener
    implements android.view.View.OnClickListener
{

    ToggleFirstFilterListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onClick(View v)
    {
        activity.setProvinceExpanded(!activity.provinceExpanded);
    }

    final RaceFilterActivity activity;
}
