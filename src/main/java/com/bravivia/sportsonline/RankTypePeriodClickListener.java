package com.bravivia.sportsonline;

import android.view.View;

/**
 * Switches between the three period tabs, numbered 0 to 2. Clicks from other view IDs are ignored.
 */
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
        switch(view.getId())
        {
        case 2131362745: 
            activity.switchTab(0);
            return;

        case 2131362747: 
            activity.switchTab(1);
            return;

        case 2131362749: 
            activity.switchTab(2);
            return;
        }
    }
}
