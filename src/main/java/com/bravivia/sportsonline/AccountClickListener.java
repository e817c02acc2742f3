/*
 * Click handler that sends a logged-out user to LoginActivity, and otherwise starts a
 * FollowUserThread, using requestRunning so only one runs at a time.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

class AccountClickListener implements View.OnClickListener {

	final UserHomePageActivity userHomePageActivity;

	AccountClickListener(UserHomePageActivity a) {

		userHomePageActivity = a;
	}

	@Override
	public void onClick(View v) {

		// typeFilter is set before the login check, so it changes even when the tap only opens the
		// login screen.
		userHomePageActivity.typeFilter = (String) userHomePageActivity.userInfo
				.get("account_id");
		// 检查登录
		if (userHomePageActivity.userSession.getAccountId() == 0) {
			// 未登录
			Intent intent = new Intent(userHomePageActivity,
					LoginActivity.class);
			userHomePageActivity.startActivity(intent);
			return;
		}
		// requestRunning blocks repeat taps; FollowUserThread clears it again.
		if (userHomePageActivity.requestRunning == false) {
			userHomePageActivity.requestRunning = true;
			final FollowUserThread followUserThread = new FollowUserThread(
					userHomePageActivity);
			followUserThread.start();
		}
	}
}
