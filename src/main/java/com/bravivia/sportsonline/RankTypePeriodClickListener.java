/*
 * Tab click handler that maps the three ranking tabs to RankTypeActivity.switchTab indexes.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RankTypePeriodClickListener implements android.view.View.OnClickListener
{
    final RankTypeActivity activity;

    RankTypePeriodClickListener(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    @Override
    public void onClick(View view)
    {
        // ranks_steps_tab maps to 0, ranks_pace_tab to 1 and ranks_speed_tab to 2; views with any
        // other id are ignored.
        switch(view.getId())
        {
        case R.id.ranks_steps_tab: 
            activity.switchTab(0);
            return;

        case R.id.ranks_pace_tab: 
            activity.switchTab(1);
            return;

        case R.id.ranks_speed_tab: 
            activity.switchTab(2);
            return;
        }
    }
}
