/*
 * Opens the profile of a tapped member. It reads the GroupMember at the tapped position from the
 * activity's adapter and starts UserHomePageActivity with that member's account_id and a view_type
 * of 2.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.GroupMember;

class ChangeLeaderItemClickListener implements AdapterView.OnItemClickListener {
	
	final FamousTeamChangeLeaderActivity activity;
	
	ChangeLeaderItemClickListener(FamousTeamChangeLeaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		GroupMember data = new GroupMember();
		// The tapped position must index the adapter's current items, since the cast assumes a
		// GroupMember there.
		data = (GroupMember) activity.memberAdapter.getItem(position);
		//传递账户编号
		bundle.putInt("account_id", data.accountId);
		// view_type is always 2 from this screen.
		bundle.putInt("view_type", 2);
		intent.setClass(activity, UserHomePageActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
