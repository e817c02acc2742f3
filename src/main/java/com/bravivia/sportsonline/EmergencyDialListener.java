/*
 * Dialog button handler that has the activity place a call to a fixed number through callPhone,
 * then dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class EmergencyDialListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	EmergencyDialListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 拨打110救助号码
		activity.callPhone("110");
		// 关闭对话框
		dialog.dismiss();
	}

}
