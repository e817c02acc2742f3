/*
 * Back action: if the activity reports unsaved edits it asks through showDiscardDialog, otherwise
 * it closes the screen at once.
 */
package com.bravivia.sportsonline;

import android.view.View;

class BackOrSaveListener implements View.OnClickListener {

    final MineInfoEditActivity activity;

    BackOrSaveListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.hasChanges()) {
            activity.showDiscardDialog();
        } else {
            activity.finish();
        }
    }
}
