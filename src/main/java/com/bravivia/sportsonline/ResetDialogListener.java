/*
 * Dialog button handler that calls startMotion on the activity before dismissing the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	ResetDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startMotion();
		// 关闭当前对话框
		dialog.dismiss();
	}

}
