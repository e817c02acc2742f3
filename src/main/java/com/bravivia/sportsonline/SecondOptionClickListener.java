package com.bravivia.sportsonline;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup option that writes the second location string into the label and closes the popup.
 */
class SecondOptionClickListener implements View.OnClickListener {
    SecondOptionClickListener(FamousTeamSearchByTypeActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        activity.locationLabel.setText(activity.getString(0x7f0702f5));
        window.dismiss();
    }

    final FamousTeamSearchByTypeActivity activity;
    private final PopupWindow window;
}
