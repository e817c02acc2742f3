/*
 * Applies results of the leader-change screen's background work on the handler's thread, switching
 * on msg.what. Code 0 replaces the adapter's members, code 1 records the transfer locally, shows
 * the server's text and closes the screen, and code 2 only shows an error text.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class ChangeLeaderHandler extends Handler {
	
	final FamousTeamChangeLeaderActivity activity;

	ChangeLeaderHandler(FamousTeamChangeLeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 加载团队成员信息
			ArrayList<GroupMember> memberList = new ArrayList<GroupMember>();
			// The list arrives as msg.obj and is handed to the adapter as is.
			memberList = (ArrayList<GroupMember>) msg.obj;
			activity.memberAdapter.setItems(memberList);
			break;
		case 1:// 转让首领权限

			// After a transfer the current user is no longer leader, so only group_position is
			// written to the local team data, set to 0.
			HashMap<String, Object> item = new HashMap<String, Object>();
			// 部队权限更新为团员
			item.put("group_position", 0);
			activity.userTeam.saveMap(item);
			
			//提示成功信息
			ToastUtil.showToast(activity, msg.obj.toString());
			//销毁当前页面
			activity.finish();
			
			break;
		// Codes 1 and 2 expect msg.obj to hold the text to show.
		case 2:
			ToastUtil.showToast(activity, msg.obj.toString());//提示错误信息
			break;
		}
	}

}
