/*
 * Opens UserHomePageActivity for the account behind a tapped row. It reads account_id from the
 * adapter that matches tabIndex (0 for join requests, otherwise news) and passes view_type 2 in
 * the extras.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class FamousTeamMessageItemClickListener implements AdapterView.OnItemClickListener
{
	final FamousTeamMessageActivity activity;
	
	FamousTeamMessageItemClickListener(FamousTeamMessageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		HashMap<String, Object> item = new HashMap<String, Object>();
		
		int accountId;
		
		if(this.activity.tabIndex == 0)
		{
			// Both kinds of item carry an Integer account_id, put there by
			// FetchJoinRequestListTask or FetchNewsListTask. A missing key would make the unboxing
			// throw.
			accountId = (Integer)((HashMap<String, Object>)this.activity.messageAdapter.getItem(position)).get("account_id");
		}
		else
		{
			accountId = (Integer)((HashMap<String, Object>)this.activity.noticeAdapter.getItem(position)).get("account_id");
		}
		
		Intent intent = new Intent();
	    Bundle bundle = new Bundle();
	    bundle.putInt("account_id", accountId);
	    bundle.putInt("view_type", 2);

	    intent.setClass(activity, UserHomePageActivity.class);
	    intent.putExtras(bundle);
	
	    activity.startActivity(intent);
	}
}
