/*
 * Closes the RaceFilterActivity on click by calling its finish method. It holds nothing but the
 * activity reference.
 */
package com.bravivia.sportsonline;

import android.view.View;

class FinishClickListener
    implements android.view.View.OnClickListener
{

    FinishClickListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }

    final RaceFilterActivity activity;
}
