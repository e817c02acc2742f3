/*
 * On a click, shows a yes/no dialog built from the hint_dialog layout, with the question set in
 * hint_message. The positive button hands off to DeleteConfirmListener, which starts the deletion;
 * the negative button only dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeleteDynamicListener implements View.OnClickListener {
	/**
	 * Package-visible so that DeleteConfirmListener can reach the activity through this listener.
	 */
	final CirclePhotoDetailActivity activity;

	DeleteDynamicListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		LinearLayout ll_content = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.hint_dialog, null);
		TextView tvmsg = (TextView) ll_content.findViewById(R.id.hint_message);
		tvmsg.setText("是否删除该动态？");
		builder.setView(ll_content);

		builder.setPositiveButton("是", new DeleteConfirmListener(this));
		builder.setNegativeButton("否", new DismissDialogListener(this));
		builder.show();
	}
}
