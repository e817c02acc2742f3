/*
 * Listener bound to FavoriteSportsActivity; since it calls finish without setResult, the caller
 * gets the default canceled result.
 */
package com.bravivia.sportsonline;

import android.view.View;

/**
 * Closes the favorite sports screen without returning a result.
 */
class FavoriteSportsCancelListener implements View.OnClickListener {
    FavoriteSportsCancelListener(FavoriteSportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final FavoriteSportsActivity activity;
}
