/*
 * Dialog button handler that calls pauseMotion on the activity and then dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class PatHeadDialogListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	PatHeadDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 执行摸头
		activity.pauseMotion();
		// 关闭对话框
		dialog.dismiss();
	}

}
