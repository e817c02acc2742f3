/*
 * Handles the discard dialog's confirm action: it finishes ManagePostActivity directly, whatever
 * button index is passed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class ManagePostDiscardConfirmListener implements DialogInterface.OnClickListener {
	private final ManagePostActivity activity;

	ManagePostDiscardConfirmListener(ManagePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
