/*
 * Opens MedalActivity for the displayed user, passing account_id as the string userInfo holds; the
 * album screen, by contrast, receives it as an int. Nothing happens until userInfo has an
 * account_id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenMedalClickListener implements View.OnClickListener {
	final UserHomePageActivity activity;
	
	OpenMedalClickListener(UserHomePageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (activity.userInfo.get("account_id") != null) {
    		Intent medal = new Intent();
    		Bundle myDataMedal= new Bundle();
    		medal.setClass(activity, MedalActivity.class);
    		myDataMedal.putString("account_id",(String) activity.userInfo.get("account_id"));
    		medal.putExtras(myDataMedal);	
    		activity.startActivity(medal);
    	}
	}
	
}
