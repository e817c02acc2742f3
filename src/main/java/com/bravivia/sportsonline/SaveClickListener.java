/*
 * Save action: with no changes the screen just closes; otherwise a ProfileUploadThread does the
 * upload, keeping the network call off the UI thread.
 */
package com.bravivia.sportsonline;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final MineInfoEditActivity activity;

    SaveClickListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        if (!activity.hasChanges()) {
            activity.finish();
        } else {
            new ProfileUploadThread(activity).start();
        }
    }
}
