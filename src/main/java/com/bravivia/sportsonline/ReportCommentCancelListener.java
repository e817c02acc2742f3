/*
 * Negative-button handler for the report-comment confirmation dialog. It only dismisses the
 * dialog, so no report is sent.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ReportCommentCancelListener implements android.content.DialogInterface.OnClickListener {
	final ReportCommentDialogListener reportMenu;

	ReportCommentCancelListener(ReportCommentDialogListener reportMenu) {
		this.reportMenu = reportMenu;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
