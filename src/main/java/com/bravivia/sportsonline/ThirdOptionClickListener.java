package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup option that shows the third type in the type label, records type 2 and closes the popup.
 */
class ThirdOptionClickListener implements View.OnClickListener {
    ThirdOptionClickListener(FamousTeamSearchByTypeActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        activity.typeLabel.setText(activity.getString(R.string.activity_rank_ride));
        activity.selectedType = 2;
        window.dismiss();
    }

    final FamousTeamSearchByTypeActivity activity;
    private final PopupWindow window;
}
