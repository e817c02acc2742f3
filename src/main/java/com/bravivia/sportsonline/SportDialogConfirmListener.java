/*
 * Dialog button handler that calls the activity's openSettings and then dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SportDialogConfirmListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	SportDialogConfirmListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 执行投诉
		activity.openSettings();
		// 关闭对话框
		dialog.dismiss();
	}

}
