/*
 * Click listener that finishes the rank activity, closing that screen and returning to the one
 * beneath it.
 */
package com.bravivia.sportsonline;

import android.view.View;

class RankActivityBackListener implements android.view.View.OnClickListener
{
    final RankActivity activity;

    RankActivityBackListener(RankActivity rankactivity)
    {
        activity = rankactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
