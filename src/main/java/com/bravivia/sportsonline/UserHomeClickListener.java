/*
 * Row click handler of PraiseAdapter that opens the user home page for the praise list entry at
 * the row index fixed when it was built.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class UserHomeClickListener implements View.OnClickListener {

	final PraiseAdapter owner;
	private final int index;
	
	UserHomeClickListener(PraiseAdapter owner,int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, UserHomePageActivity.class);
		Bundle bundle = new Bundle();
		// account_id must be a numeric string, or parseInt throws.
		bundle.putInt("account_id",
				Integer.parseInt(owner.activity.praiseList.get(index)
						.get("account_id")));
		
		// With a non-empty circleId, the page is opened with view_type 1 and that id as
		// view_param.
		if (owner.activity.circleId != null && !owner.activity.circleId.equals("")) {
			bundle.putInt("view_type", 1);
			bundle.putInt("view_param", Integer.parseInt(owner.activity.circleId));
		}
		
		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
	}
	
}
