/*
 * Shows the stored AlertDialog.Builder's dialog when clicked, letting one dialog's button open
 * another; every click builds a fresh dialog from it.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ShowDialogListener implements DialogInterface.OnClickListener {
	private final ManagePostActivity activity;
	private final AlertDialog.Builder builder;

	ShowDialogListener(ManagePostActivity activity, AlertDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.show();
	}
}
