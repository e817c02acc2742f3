package com.bravivia.sportsonline;

import android.content.DialogInterface;

class FinishDialogListener2 implements DialogInterface.OnClickListener {
	private final ManagePostActivity activity;

	FinishDialogListener2(ManagePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
