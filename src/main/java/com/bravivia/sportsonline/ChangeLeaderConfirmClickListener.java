/*
 * Confirms a leadership transfer: pressing the dialog's confirm button starts the transfer task on
 * a new background thread for the chosen member.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

/**
 * 选择组员转让权限弹出确认对话框
 */
class ChangeLeaderConfirmClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * Used to reach the activity that the transfer task needs.
	 */
	final ChangeLeaderConfirmListener outer;
	
	/**
	 * Adapter position of the picked member, fixed when the dialog was built.
	 */
	private final int position;
	
	ChangeLeaderConfirmClickListener(ChangeLeaderConfirmListener changeLeaderConfirmListener, int position) {
		outer = changeLeaderConfirmListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new FamousTeamTransferLeaderTask(outer.activity, position)).start();
	}
	
}
