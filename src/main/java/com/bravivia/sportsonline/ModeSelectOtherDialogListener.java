/*
 * Dialog button handler that calls triggerAlarm with 3, the counterpart of the mode-2 listener,
 * then dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ModeSelectOtherDialogListener implements DialogInterface.OnClickListener {

	// 锁定SportActivity
	final SportActivity activity;

	ModeSelectOtherDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 屏幕自动启用检测模式
		activity.triggerAlarm(3);
		// 关闭对话框
		dialog.dismiss();
	}

}
