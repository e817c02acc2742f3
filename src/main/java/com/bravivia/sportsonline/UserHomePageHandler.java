/*
 * Applies results from the home page's background tasks on the UI thread, keyed by message.what.
 * Codes 7 to 11 are handled in a switch and codes 1 to 6 by the if chain after it. Codes 7, 8 and
 * 10 update the group session and local database, and 11 replaces the medal ids. Codes 2 and 3
 * feed rows into pendingIds and tagList, while 4 and 5 adjust follow state and fan count before
 * rebinding the profile.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

// 自定义Handler类处理消息
class UserHomePageHandler extends Handler {
	final UserHomePageActivity activity;

	UserHomePageHandler(final UserHomePageActivity userhomepageactivity) {
		activity = userhomepageactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// The signed-in user's saved group position becomes 0, and in the database the shown
		// member gets 2 and the signed-in user 0. finish() only schedules the close, so the
		// updates after it still run.
		case 7:
			ToastUtil.showToast(activity, message.obj.toString());
			activity.finish();
			HashMap hashmap = new HashMap();
			hashmap.put("group_position", Integer.valueOf(0));
			activity.groupSession.saveMap(hashmap);
			activity.dbHelper.updateCelebrityGroupPosition(activity.accountId, activity.groupSession.getGroupId(), 2);
			activity.dbHelper.updateCelebrityGroupPosition(activity.userSession.getAccountId(), activity.groupSession.getGroupId(), 0);
			break;
		case 8:
			ToastUtil.showToast(activity, message.obj.toString());
			// The new position arrives in arg1 and is stored as a string, like the other userInfo
			// values.
			activity.userInfo.put("group_position", String.valueOf(message.arg1));
			activity.dbHelper.updateCelebrityGroupPosition(activity.accountId, activity.groupSession.getGroupId(), message.arg1);
			break;
		case 9:
			ToastUtil.showToast(activity, message.obj.toString());
			break;
		case 10:
			activity.circleActionButton.setVisibility(View.GONE);
			activity.bottomDivider.setVisibility(View.GONE);
			HashMap hashmap1 = new HashMap();
			// One member has left, so the saved count drops by one with no lower bound applied
			// here.
			hashmap1.put("member_count", Integer.valueOf(activity.groupSession.getMemberCount() - 1));
			activity.groupSession.saveMap(hashmap1);
			ToastUtil.showToast(activity, message.obj.toString());
			activity.dbHelper.deleteCelebrityGroupMember(activity.accountId, activity.groupSession.getGroupId());
			break;
		case 11:
			activity.medalIds = (ArrayList) message.obj;
			activity.refreshMedals();
			break;
		}
		
		// The switch never returns, so codes 7 to 11 also reach this chain, where no branch
		// matches them.
		if (message.what == 1) {
			ToastUtil.showToast(activity, message.obj.toString());
			return;
		}
		if (message.what == 2) {
			if (!activity.dataLoaded)
				activity.dataLoaded = true;
			ArrayList arraylist1 = (ArrayList) message.obj;
			// Code 2 restarts pendingIds but only appends to tagList, so rows already in tagList
			// stay.
			activity.pendingIds.clear();
			for (int j = 0; j < arraylist1.size(); j++) {
				activity.pendingIds.add((HashMap) arraylist1.get(j));
				activity.tagList.add((HashMap) arraylist1.get(j));
			}

			activity.bindUserInfo();
			return;
		}
		if (message.what == 3) {
			if (activity.initialized)
				activity.initialized = false;
			ArrayList arraylist = (ArrayList) message.obj;
			for (int i = 0; i < arraylist.size(); i++) {
				// Code 3 adds to pendingIds only while pageIndex is 1 but always adds to tagList,
				// and it does not rebind the profile.
				if (activity.pageIndex == 1)
					activity.pendingIds.add((HashMap) arraylist.get(i));
				activity.tagList.add((HashMap) arraylist.get(i));
			}

		} else if (message.what == 4) {
			activity.userInfo.put("follow_status", String.valueOf(1));
			int i1;
			// A missing "fans_count" counts as 0, so a first follow shows 1.
			if (activity.userInfo.containsKey("fans_count"))
				i1 = Integer.parseInt((String) activity.userInfo.get("fans_count"));
			else
				i1 = 0;
			i1++;
			activity.userInfo.put("fans_count", String.valueOf(i1));
			activity.bindUserInfo();
			activity.userSession.saveFollowCount(((Integer) message.obj).intValue());
			activity.typeFilter = "";
		} else if (message.what == 5) {
			activity.userInfo.put("follow_status", String.valueOf(0));
			int j1;
			if (activity.userInfo.containsKey("fans_count"))
				j1 = Integer.parseInt((String) activity.userInfo.get("fans_count"));
			else
				j1 = 0;
			// The count is clamped at 0, so unfollowing with no stored count still shows 0.
			if (--j1 < 0)
				j1 = 0;
			activity.userInfo.put("fans_count", String.valueOf(j1));
			activity.bindUserInfo();
			activity.userSession.saveFollowCount(((Integer) message.obj).intValue());
			activity.typeFilter = "";
		} else if (message.what == 6)
			activity.bindUserInfo();
	}

}
