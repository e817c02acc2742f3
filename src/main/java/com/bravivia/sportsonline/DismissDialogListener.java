/*
 * Negative-button handler for the delete dialog; it only dismisses the dialog and never reads its
 * stored parent listener.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	private final DeleteDynamicListener parent;

	DismissDialogListener(DeleteDynamicListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
