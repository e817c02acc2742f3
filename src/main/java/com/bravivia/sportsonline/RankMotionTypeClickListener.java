/*
 * Click handler for the rank screen's three motion-type rows that opens RankTypeActivity for the
 * row tapped. It reads the tapped view's id, builds an explicit intent with an extras bundle and
 * starts it from the stored activity.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RankMotionTypeClickListener implements android.view.View.OnClickListener
{
    final RankActivity activity;

    RankMotionTypeClickListener(RankActivity rankactivity)
    {
        activity = rankactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Views with any other id fall through the switch without starting anything.
        switch(view.getId())
        {
        case R.id.rank_run_layout: 
            Intent intent1 = new Intent();
            intent1.setClass(activity, RankTypeActivity.class);
            Bundle bundle1 = new Bundle();
            // The cases differ only in this value: rank_run_layout sends 0, rank_cyc_layout 1 and
            // rank_tri_layout 2, under the key motion_type.
            bundle1.putInt("motion_type", 0);
            intent1.putExtras(bundle1);
            activity.startActivity(intent1);
            return;

        case R.id.rank_cyc_layout: 
            Intent intent = new Intent();
            intent.setClass(activity, RankTypeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("motion_type", 1);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;

        case R.id.rank_tri_layout: 
            Intent intent2 = new Intent();
            intent2.setClass(activity, RankTypeActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("motion_type", 2);
            intent2.putExtras(bundle2);
            activity.startActivity(intent2);
            return;
        }
    }
}
