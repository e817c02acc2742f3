package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup option that shows the first type in the type label, records type 0 and closes the popup.
 */
class FirstOptionClickListener implements View.OnClickListener {
    FirstOptionClickListener(FamousTeamSearchByTypeActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        activity.typeLabel.setText(activity.getString(R.string.activity_rank_walk));
        activity.selectedType = 0;
        window.dismiss();
    }

    final FamousTeamSearchByTypeActivity activity;
    private final PopupWindow window;
}
