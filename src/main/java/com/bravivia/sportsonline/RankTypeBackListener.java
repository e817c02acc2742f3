/*
 * Click listener that finishes RankTypeActivity, closing that screen and returning to the one
 * beneath it.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RankTypeBackListener implements android.view.View.OnClickListener
{
    final RankTypeActivity activity;

    RankTypeBackListener(RankTypeActivity ranktypeactivity)
    {
        activity = ranktypeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
