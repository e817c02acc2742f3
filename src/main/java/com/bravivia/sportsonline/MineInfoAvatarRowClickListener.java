/*
 * On an avatar row tap, hides the soft keyboard first and then asks the activity to show its
 * avatar source dialog.
 */
package com.bravivia.sportsonline;

import android.view.View;

class MineInfoAvatarRowClickListener implements View.OnClickListener {

    final MineInfoEditActivity activity;

    MineInfoAvatarRowClickListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.showAvatarSourceDialog();
    }
}
