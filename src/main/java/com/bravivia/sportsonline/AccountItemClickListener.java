/*
 * Item-click handler for the nearby-user list: looks up the clicked row's map in the activity's
 * nearbyUserList by position and, if one exists, selects that account and opens its member panel.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	AccountItemClickListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> nearbyUser = (HashMap<String, String>) activity.nearbyUserList
				.get(position);
		// Both calls need account_id to parse as an int; a non-numeric value makes parseInt throw.
		if (nearbyUser != null) {
			// 取得帐号ID
			int accountId = Integer.parseInt(nearbyUser.get("account_id"));
			// 弹出动作提醒
			activity.selectMember(accountId);
			// 弹出用户信息框
			activity.showMemberPanel(nearbyUser);
		}
	}

}
