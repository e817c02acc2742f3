/*
 * Finishes the user page and returns a result holding the viewed accountId and the current
 * follow_status as an int.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ReturnConcernResultListener implements View.OnClickListener {
	final UserHomePageActivity activity;
	
	ReturnConcernResultListener(UserHomePageActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		Bundle concernData = new Bundle();
		concernData.putInt("account_id", activity.accountId);
		// With no loaded profile, follow_status is absent and 0 is sent. A loaded value such as
		// "1" is parsed to 1, and a non-numeric value throws NumberFormatException.
		boolean isFollow = activity.userInfo.containsKey("follow_status");
		concernData.putInt("concern_status", isFollow ? Integer.parseInt((String) activity.userInfo.get("follow_status")) : 0);
		Intent result = new Intent();
		result.putExtras(concernData);
		
		// Result code 0 has the value of Activity.RESULT_CANCELED; the extras are attached anyway.
		activity.setResult(0, result);
		
		activity.finish();
	}

}
