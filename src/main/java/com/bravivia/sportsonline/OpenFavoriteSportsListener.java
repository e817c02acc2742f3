/*
 * Opens the favourite-sports chooser for a result with request code 0, passing the current
 * selection and its count when there is one.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenFavoriteSportsListener implements View.OnClickListener {

	final SetUserDataActivity activity;

	OpenFavoriteSportsListener(SetUserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity,
				FavoriteSportsActivity.class);
		// When no names are set yet, the intent is sent with no extras at all.
		if (activity.favoriteSportsNames != null) {
			Bundle bundle = new Bundle();
			bundle.putStringArray("FavoriteSports",
					activity.favoriteSportsNames);
			bundle.putInt("FavoriteSportsCount",
					activity.favoriteSportsCount);
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent,
				0);
	}
}
