/*
 * Relays a click to the RaceFilterActivity's clearSelections. The only state it keeps is the
 * activity reference given at construction.
 */
package com.bravivia.sportsonline;

import android.view.View;

class ClearSelectionsClickListener
    implements android.view.View.OnClickListener
{

    ClearSelectionsClickListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onClick(View v)
    {
        activity.clearSelections();
    }

    final RaceFilterActivity activity;
}
