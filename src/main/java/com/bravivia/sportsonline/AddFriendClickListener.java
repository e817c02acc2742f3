/*
 * Routes clicks on the add-friend screen by view ID. The return button finishes the activity, the
 * search button opens SearchFriendActivity, and the nearby row opens NearPeopleActivity; clicks on
 * any other view are ignored.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.view.View;

/**
 * 添加好友页面的按钮: 返回、搜索好友、附近的人
 */
class AddFriendClickListener implements View.OnClickListener {
	final AddFriendActivity activity;

	AddFriendClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addfriend_return:
			activity.finish();
			break;
		case R.id.btn_addfriend_search:
			activity.startActivity(new Intent(activity, SearchFriendActivity.class));
			break;
		case R.id.relativelayout_addfriend_near:
			activity.startActivity(new Intent(activity, NearPeopleActivity.class));
			break;
		}
	}
}
