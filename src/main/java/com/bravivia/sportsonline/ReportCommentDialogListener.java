/*
 * Click handler that asks whether to report the comment at a fixed row. It builds an AlertDialog
 * from the shared activity_alert_dialog layout with its own title. 是 goes to
 * ReportCommentConfirmListener for the same position and 否 to ReportCommentCancelListener. The
 * dialog is shown, and nothing is reported until the user confirms.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReportCommentDialogListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;
	private final int position;
	
	ReportCommentDialogListener(CirclePhotoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public void onClick(View v) {
		AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(activity);
		// Inflated with no parent, since the dialog's frame becomes the view's container.
		LinearLayout reportCommentDialogView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.activity_alert_dialog, null);
		// 标题
		TextView reportCommentDialogTitle = (TextView) reportCommentDialogView.findViewById(R.id.alertDialogTitle);
		reportCommentDialogTitle.setText("是否举报该评论？");

		deleteAlertDialog.setView(reportCommentDialogView);
		// 确定
		deleteAlertDialog.setPositiveButton("是",
				new ReportCommentConfirmListener(ReportCommentDialogListener.this, position));
		// 取消
		deleteAlertDialog.setNegativeButton("否",
				new ReportCommentCancelListener(ReportCommentDialogListener.this));
		deleteAlertDialog.show();
	}
}
