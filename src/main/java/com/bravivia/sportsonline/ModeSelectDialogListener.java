/*
 * Dialog button handler that calls triggerAlarm with 2 on the activity and then dismisses the
 * dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ModeSelectDialogListener implements DialogInterface.OnClickListener {

	// 锁定SportActivity
	final SportActivity activity;

	ModeSelectDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 屏幕常亮模式设置
		activity.triggerAlarm(2);
		// 关闭对话框
		dialog.dismiss();
	}

}
