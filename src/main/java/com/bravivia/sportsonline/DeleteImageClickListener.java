/*
 * Delete-button handler of the image viewer that asks for confirmation in an alert dialog built on
 * a custom layout. The positive button runs ConfirmDeleteListener, which deletes the image at the
 * viewer's current index. The negative button runs CancelDeleteListener, which only closes the
 * dialog.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeleteImageClickListener implements View.OnClickListener {

	final ShowImageActivity activity;

	DeleteImageClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LinearLayout contentView = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.show_image_delete, null);
		TextView tipText = (TextView) contentView
				.findViewById(R.id.show_image_delete_text);
		tipText.setText("确定删除照片？");
		builder.setView(contentView);
		builder.setPositiveButton("是", new ConfirmDeleteListener(this));
		builder.setNegativeButton("否", new CancelDeleteListener(this));
		builder.show();
	}
	
}
