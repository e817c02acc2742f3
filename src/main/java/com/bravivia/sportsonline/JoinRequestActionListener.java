/*
 * Handles a user's answer to a join request, but only while activity.autoRefresh is true. Status 2
 * starts CancelJoinGroupRunnable. Status 1 starts JoinGroupTask unless the user already belongs to
 * a group, in which case a toast says they must leave first. Other statuses do nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnOperatorChangeListener;
import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 操作请求监听实现类
 */
class JoinRequestActionListener implements OnOperatorChangeListener {
	
	/**
	 * Gives access to the activity's flags, team data and context for threads and toasts.
	 */
	final AddUserActivity activity;	
	
	/**
	 * 构造函数
	 * 
	 * @param addUserActivity
	 *            活动对象
	 */
	JoinRequestActionListener( AddUserActivity addUserActivity ) {
		
		activity = addUserActivity;
	}

	@Override
	public void onOperatorChange(int groupId, int requestStatus) {
		
		if ( activity.autoRefresh ) {
			//不同意
			if (requestStatus == 2 ) {
				new Thread(new CancelJoinGroupRunnable(activity, groupId)).start();
			}//同意入团 
			else if (requestStatus == 1){
				
				// A stored group id above 0 means the user is already in a group, so no join is
				// attempted.
				if( activity.teamInfo.getGroupId() >0){
					
					ToastUtil.showToast(activity, "需要退团才能申请");
				}else{
					
					// The join runs on a new background thread.
					new Thread(new JoinGroupTask(activity, groupId)).start();
				}
			}
		}
	}
	
}
