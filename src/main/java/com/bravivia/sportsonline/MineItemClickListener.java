/*
 * Handles taps in the user's shoe list. Row 0 opens a confirmation dialog, but only when the
 * service reports a non-zero shoe serial and no refresh is pending; confirming runs
 * MineDialogListener. Any other row opens RunShoseMineDetailActivity with that row's CustomShoe
 * under "shose_bean".
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.DialogUtils;

class MineItemClickListener implements AdapterView.OnItemClickListener {
	final RunShoseMineActivity activity;
	
	MineItemClickListener(RunShoseMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position == 0) {
			if(activity.service.getShoesSerial() != 0) {
				if(!activity.pendingRefresh) {
					// pendingRefresh is set before the dialog is shown, so repeated taps on row 0
					// do not open it again. The negative button has no listener.
					activity.pendingRefresh = true;
					activity.dialog = DialogUtils
							.showDoubleButtonDialog(
									activity,
									activity.getString(R.string.dialog_message_sign_out),
									activity.getString(R.string.dialog_positive_sign_out),
									new MineDialogListener(this),
									activity.getString(R.string.think_more),
									null);
					activity.dialog.show();
				}
			}
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("shose_bean", (CustomShoe)activity.adapter.getItem(position));
			intent.putExtras(bundle);
			intent.setClass(activity, RunShoseMineDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
