/*
 * Positive-button handler of the delete dialog: each click starts a new DeleteDynamicTask for the
 * activity reached through the parent listener.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final DeleteDynamicListener parent;

	DeleteConfirmListener(DeleteDynamicListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DeleteDynamicTask task = new DeleteDynamicTask(parent.activity);
		task.start();
	}
}
