/*
 * Turns operator changes from a list adapter into group requests, each run on a new thread. Type 2
 * cancels a join and type 1 applies to join.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnOperatorChangeListener;
import com.bravivia.sportsonline.util2.ToastUtil;

class AddUserPermissionListener implements OnOperatorChangeListener {

	final AddUserActivity activity;
	
	AddUserPermissionListener(AddUserActivity ctx){
		activity = ctx;
	}
	
	@Override
	public void onOperatorChange(int position, int operatorType) {
		
		// Changes are ignored while autoRefresh is false.
		if(activity.autoRefresh == false){
			return;
		}
		
		if(operatorType == 2){
			new Thread(new CancelJoinGroupRunnable(activity,position)).start();
		}
		else if(operatorType == 1){
			
			// A join request is refused with a toast when the user already has a group id above 0.
			if(activity.teamInfo.getGroupId() > 0){
				ToastUtil.showToast(activity, "需要退团才能申请");
				return;
			}
			
			//操作：申请入团
			new Thread(new JoinGroupTask(activity,position)).start();
		}
	}
}
