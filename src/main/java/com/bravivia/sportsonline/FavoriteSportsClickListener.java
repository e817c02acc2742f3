/*
 * Opens FavoriteSportsActivity for a result under request code 10002. It passes the current
 * favourite sport names and their count when names exist.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FavoriteSportsClickListener implements View.OnClickListener {

    final MineInfoEditActivity activity;

    FavoriteSportsClickListener(MineInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FavoriteSportsActivity.class);
        // With no names the intent carries no extras at all, so the count is not sent either.
        if (activity.favoriteSportNames != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("FavoriteSports", activity.favoriteSportNames);
            bundle.putInt("FavoriteSportsCount", activity.favoriteSportsCount);
            intent.putExtras(bundle);
        }

        activity.startActivityForResult(intent, 10002);
    }
}
