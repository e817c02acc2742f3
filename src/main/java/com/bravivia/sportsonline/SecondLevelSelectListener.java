/*
 * Passes the id chosen in the second-level list straight to RaceFilterActivity.onProvinceSelected.
 * It keeps only the activity reference.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnSelectListener;

class SecondLevelSelectListener
    implements OnSelectListener
{

    SecondLevelSelectListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onSelect(int id)
    {
        activity.onProvinceSelected(id);
    }

    final RaceFilterActivity activity;
}
