/*
 * On any selection, whatever the position, clears the month adapter's selection. It then expands
 * the month panel if it is collapsed, or otherwise only refreshes its views.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnSelectListener;

class ToggleSelectListener
    implements OnSelectListener
{

    ToggleSelectListener(RaceFilterActivity raceFilterActivity)
    {
        activity = raceFilterActivity;
    }

    public void onSelect(int position)
    {
        activity.monthAdapter.resetSelection();
        if(!activity.monthExpanded)
            activity.setMonthExpanded(true);
        else
            activity.updateMonthViews();
    }

    final RaceFilterActivity activity;
}
