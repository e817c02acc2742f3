/*
 * Click handler that asks whether to delete the comment at a fixed row position. It builds an
 * AlertDialog from the shared activity_alert_dialog layout and gives it its own title. 是 goes to
 * DeleteCommentConfirmListener for the same position and 否 to DeleteCommentCancelListener. The
 * dialog is shown, and nothing is deleted until the user confirms.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeleteCommentDialogListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;
	private final int position;
	
	DeleteCommentDialogListener(CirclePhotoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	public void onClick(View v) {
		AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(activity);
		// Inflated with no parent, since the dialog's frame becomes the view's container.
		LinearLayout deleteCommentDialogView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.activity_alert_dialog, null);
		// 标题
		TextView deleteCommentDialogTitle = (TextView) deleteCommentDialogView.findViewById(R.id.alertDialogTitle);
		deleteCommentDialogTitle.setText("是否删除该评论？");

		deleteAlertDialog.setView(deleteCommentDialogView);
		// 确定
		deleteAlertDialog.setPositiveButton("是",
				new DeleteCommentConfirmListener(DeleteCommentDialogListener.this, position));
		// 取消
		deleteAlertDialog.setNegativeButton("否",
				new DeleteCommentCancelListener(DeleteCommentDialogListener.this));
		deleteAlertDialog.show();
	}
}
