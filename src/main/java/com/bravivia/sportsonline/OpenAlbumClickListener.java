/*
 * Opens ViewAlbumActivity for the displayed user, but only once a profile has loaded. It passes
 * account_id as an int extra parsed from the string in userInfo. Before any load the key is
 * missing, and the tap does nothing.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenAlbumClickListener implements View.OnClickListener {
	final UserHomePageActivity activity;
	
	OpenAlbumClickListener(UserHomePageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (activity.userInfo.get("account_id") != null) {
    		Intent photo = new Intent();
    		photo.setClass(activity, ViewAlbumActivity.class);
    		Bundle photoBundle = new Bundle();
    		// parseInt throws NumberFormatException if account_id is not a decimal string.
    		photoBundle.putInt("account_id", Integer.parseInt((String) activity.userInfo.get("account_id")));
    		photo.putExtras(photoBundle);	
    		activity.startActivity(photo);
        }
	}
	
}
