/*
 * Dialog button handler that dismisses the dialog, clears inviteShowing, and then calls
 * processEndedMembers on the activity.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {

	// 锁定父线程
	final SportActivity activity;

	ResumeDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 先关闭对话框
		dialog.dismiss();
		// 弹出框关闭
		activity.inviteShowing = false;
		// 恢复行程
		activity.processEndedMembers();
	}

}
