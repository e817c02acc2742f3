/*
 * Opens UserHomePageActivity for the clicked ranking row, passing its account id as an int,
 * view_type 1, and the activity's circleId as view_param.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

class TalentUserClickListener implements View.OnClickListener {
	final TalentActivity activity;
	private final int position;

	TalentUserClickListener(final TalentActivity activity,
			final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		// 打开用户主页
		final Intent intent = new Intent();
		intent.setClass(this.activity, UserHomePageActivity.class);
		final Bundle extras = new Bundle();
		// rankingData holds the id as a string, so it must be a decimal integer for parseInt, e.g.
		// "1024" becomes 1024.
		extras.putInt("account_id", Integer
				.parseInt((String) ((HashMap) this.activity.rankingData
						.get(this.position)).get("account_id")));
		extras.putInt("view_type", 1);
		extras.putInt("view_param", this.activity.circleId);
		intent.putExtras(extras);
		this.activity.startActivity(intent);
	}
}
