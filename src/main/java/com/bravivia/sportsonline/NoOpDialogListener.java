/*
 * Empty click handler: the negative button just closes the dialog, leaving the post-management
 * activity open.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final ManagePostClickListener parent;

	NoOpDialogListener(ManagePostClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
