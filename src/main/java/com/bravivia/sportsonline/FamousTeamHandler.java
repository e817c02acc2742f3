/*
 * Applies results of the team page's background work on the handler's thread, switching on
 * msg.what. Code 2 installs team details, 0 a new notice and 4 more activity records. Codes 6, 7
 * and 9 report edits and join requests, and 3, 5 and 8 carry error texts. Code 2 reads
 * activity.flag, which the detail fetch sets before sending.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class FamousTeamHandler extends Handler {

	final FamousTeamActivity activity;

	FamousTeamHandler(FamousTeamActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 更新部队公告
			// 更新用户信息
			activity.userTeam.setGroupNotice(msg.obj.toString());
			// 滚动显示部队公告
			activity.noticeScroller.setText(msg.obj.toString());
			// The notice is saved locally first. The scroller must then be prepared with the
			// window manager before scrolling starts.
			activity.noticeScroller.prepare(activity.getWindowManager());
			activity.noticeScroller.startScroll();
			// 提示成功信息
			ToastUtil.showToast(activity, activity.getString(R.string.famous_team_notice_updated));
			break;
		case 2:// 更新界面
			//是否已申请入队了
			if (activity.flag) {
				activity.actionText.setText(activity.getString(R.string.already_requested));
			} else {
				activity.actionText.setText(activity.getString(R.string.famous_team_join));
			}
			// groupInfo and teamType are refreshed only when a team id is set. msg.obj must then
			// hold an Integer under group_type.
			if( activity.teamId != 0 ){
				
				activity.groupInfo = (HashMap<String, Object>) msg.obj;
				activity.teamType = (Integer) activity.groupInfo.get("group_type");
			}
			activity.extraInfo =( HashMap<String, Object>) msg.obj;
		
			// Bundle.getInt returns 0 for a missing key, so extras without group_id match only
			// when the stored group id is also 0.
			Bundle bundle = activity.getIntent().getExtras();
			
			//没有传入参数或查看的是本人所在战队时，保存该战队信息到本地
			if( bundle != null){
				if( bundle.getInt("group_id") == activity.userTeam.getGroupId() )
					activity.userTeam.saveMap(activity.extraInfo);
			}else{
				activity.userTeam.saveMap(activity.extraInfo);
			}
			
			
			// Binding comes last, after the flag text and the local save.
			activity.bindGroupInfo(activity.extraInfo);
			break;
		case 3:// 数据解析异常
			// Codes 3 and 5 both close the loading dialog before showing the text. Code 8 only
			// shows text.
			activity.dismissLoadingDialog();
			ToastUtil.showToast(activity,msg.obj.toString());
			break;
		case 4:// 加载最新动态
			// addItems appends, so each code-4 message adds a page after the records already
			// shown.
			activity.motionRecordAdapter.addItems((ArrayList<HashMap<String, Object>>) msg.obj);
			break;
		case 5:// 网络链接异常
			activity.dismissLoadingDialog();
			ToastUtil.showToast(activity,msg.obj.toString());
			break;
		case 6:// 修改战队简介成功
			ToastUtil.showToast(activity, msg.obj.toString());
			// A successful edit hides memberEntryLayout.
			activity.memberEntryLayout.setVisibility(View.GONE);
			break;
		case 7:// 申请入团成功
			activity.actionText.setText(activity.getString(R.string.already_requested));
			ToastUtil.showToast(activity, activity.getString(R.string.famous_team_request_sent));
			break;
		case 8:// 修改战队资料错误
			ToastUtil.showToast(activity,msg.obj.toString());
			break;
		case 9:// 取消加入部队申请
			activity.actionText.setText(activity.getString(R.string.famous_team_join));
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		}
	}

}
