/*
 * Opens a user's home page when a list avatar is tapped. The row's account_id string is parsed to
 * an int, which throws NumberFormatException if it is not numeric. The number is passed as the
 * account_id extra, and the activity waits for a result under request code 1022.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

class OpenHomePageClickListener implements View.OnClickListener {
	final AttentionListAdapter adapter;
	private final HashMap map;
	OpenHomePageClickListener(AttentionListAdapter adapter, HashMap map) {
		this.adapter = adapter;
		this.map = map;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, UserHomePageActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("account_id", Integer.parseInt(((String)map.get("account_id"))));
		
		intent.putExtras(bundle);	
		adapter.activity.startActivityForResult(intent, 1022);
	}
}
