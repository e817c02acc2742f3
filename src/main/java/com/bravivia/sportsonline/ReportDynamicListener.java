/*
 * On a click, opens a report confirmation dialog that reuses the hint_dialog layout with its own
 * question in hint_message. The positive button goes to ReportConfirmListener, which starts
 * ReportDynamicTask guarded by reportInProgress. The negative button goes to ReportCancelListener,
 * which only dismisses the dialog.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReportDynamicListener implements View.OnClickListener {
	final CirclePhotoDetailActivity activity;

	ReportDynamicListener(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LinearLayout llContent = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.hint_dialog, null);
		TextView tvMsg = (TextView) llContent.findViewById(R.id.hint_message);
		tvMsg.setText("是否举报该动态？");
		builder.setView(llContent);

		builder.setPositiveButton("是", new ReportConfirmListener(this));

		builder.setNegativeButton("否", new ReportCancelListener(this));

		builder.show();
	}
}
