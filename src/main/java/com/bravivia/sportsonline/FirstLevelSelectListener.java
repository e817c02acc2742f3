/*
 * Passes the id chosen in the first-level list straight to RaceFilterActivity.onAreaSelected. It
 * keeps only the activity reference.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnSelectListener;

class FirstLevelSelectListener
    implements OnSelectListener
{

    FirstLevelSelectListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onSelect(int id)
    {
        activity.onAreaSelected(id);
    }

    final RaceFilterActivity activity;
}
