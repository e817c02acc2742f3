/*
 * Positive-button handler for the report dialog. It stores the comment's id in reportCommentId and
 * starts ReportCommentTask unless a report is already running.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ReportCommentConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ReportCommentDialogListener reportMenu;
	private final int position;
	
	ReportCommentConfirmListener(ReportCommentDialogListener reportMenu, int position) {
		this.reportMenu = reportMenu;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		reportMenu.activity.reportCommentId = (String) reportMenu.activity.commentList.get(position).get("comment_id");
		// 确定举报
		if (!reportMenu.activity.reportRunning) {
			reportMenu.activity.reportRunning = true;
			// 尝试举报
			Thread repor = new ReportCommentTask(this.reportMenu.activity);
			repor.start();
		}
	}
}
