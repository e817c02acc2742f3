/*
 * Dialog button handler that only dismisses its dialog; the stored activity reference is never
 * read here.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DismissOnlyDialogListener implements DialogInterface.OnClickListener {

	// 锁定父活动
	final SportActivity activity;

	DismissOnlyDialogListener(SportActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭对话框即可
		dialog.dismiss();
	}

}
