package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup option that shows the second type in the type label, records type 1 and closes the popup.
 */
class SecondOptionClickListener implements View.OnClickListener {
    SecondOptionClickListener(FamousTeamSearchByTypeActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        activity.typeLabel.setText(activity.getString(R.string.activity_rank_run));
        activity.selectedType = 1;
        window.dismiss();
    }

    final FamousTeamSearchByTypeActivity activity;
    private final PopupWindow window;
}
