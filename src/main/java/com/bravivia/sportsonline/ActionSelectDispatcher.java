/*
 * Maps the index chosen in a popup list to a server task on the displayed group member. Index 1
 * transfers leadership, 2 and 3 call SetGroupPositionTask with position 1 or 0, and 4 kicks the
 * member out. Each choice runs its task on a newly created Thread, and any other index does
 * nothing.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.popup.ItemSelectListener;

class ActionSelectDispatcher implements ItemSelectListener {
	final UserHomePageActivity activity;

	ActionSelectDispatcher(UserHomePageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onSelect(int index) {
		switch (index) {
			case 1:
				// 转让队长身份
					
				Thread transferThread = new Thread(new TransferLeaderTask(activity));
				transferThread.start();
					
				break;
			case 2:
				//下放为副队长
				Thread viceThread = new Thread(new SetGroupPositionTask(activity, 1));
				viceThread.start();
				break;
			case 3:
				//下放为普通成员
				Thread memberThread = new Thread(new SetGroupPositionTask(activity, 0));
				memberThread.start();
				break;
			case 4:
				//踢出该成员
				Thread kickThread = new Thread(new KickOutGroupMemberRunnable(activity));
				kickThread.start();
				
				break;
		}
	}
	
}
