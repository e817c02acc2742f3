/*
 * Finishes the post-management activity held by the parent listener when the discard
 * confirmation's positive button is pressed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
	final ManagePostClickListener parent;

	CancelConfirmListener(ManagePostClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
}
