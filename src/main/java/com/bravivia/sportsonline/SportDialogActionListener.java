/*
 * Dialog button handler that asks the activity to open the location settings, then dismisses the
 * dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class SportDialogActionListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	SportDialogActionListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 执行服务
		activity.openLocationSettings();
		// 关闭对话框
		dialog.dismiss();
	}

}
