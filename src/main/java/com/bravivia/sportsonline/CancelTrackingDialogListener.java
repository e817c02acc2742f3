/*
 * Dialog button handler that clears the activity's hasStarted flag and then dismisses the dialog
 * it belongs to.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CancelTrackingDialogListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	// 构造函数
	CancelTrackingDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 标记为未开始
		activity.hasStarted = false;
		// 关闭对话框
		dialog.dismiss();
	}

}
