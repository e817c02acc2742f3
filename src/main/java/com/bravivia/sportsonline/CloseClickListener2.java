package com.bravivia.sportsonline;

import android.view.View;

/**
 * Closes the favorite sports screen without returning a result.
 */
class CloseClickListener2 implements View.OnClickListener {
    CloseClickListener2(FavoriteSportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final FavoriteSportsActivity activity;
}
