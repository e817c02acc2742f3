/*
 * Opens UserHomePageActivity for the author of the comment at a fixed row. That comment's account
 * id is passed as the int extra account_id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenUserHomeListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;
	private final int position;

	OpenUserHomeListener(CirclePhotoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserHomePageActivity.class);
		Bundle bundle = new Bundle();
		// comment_account_id is stored as a string; parseInt throws NumberFormatException if it is
		// not a plain integer, and the screen does not open.
		int accountId = Integer.parseInt((String)activity.commentList.get(position).get("comment_account_id"));
		bundle.putInt("account_id", accountId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
