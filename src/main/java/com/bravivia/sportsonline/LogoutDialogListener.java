/*
 * Logs the user out when the dialog is confirmed: the saved password and user data are cleared,
 * the step counter service is stopped, stored circles are reset in the local database, and the
 * login screen is opened before the current activity finishes.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.service.StepCounterService;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;
	
	LogoutDialogListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginPreferences loginManager = new LoginPreferences(activity);
		loginManager.clearPassword();
		new UserDataPreferences(activity).clearUserData();
		
		Intent intent = new Intent(activity, StepCounterService.class);
		activity.stopService(intent);
		
		// The helper is opened only for resetCircles and is closed right after it, so no database
		// connection stays open.
		SportsDatabaseHelper dbHelper = new SportsDatabaseHelper(activity, 
				"sports_online", null, 11);
		dbHelper.resetCircles();
		dbHelper.close();
		
		Intent mIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(mIntent);
		// Finishing after the login screen starts leaves no settings or account screen to go back to.
		activity.finish();
		
		dialog.dismiss();
	}

}
