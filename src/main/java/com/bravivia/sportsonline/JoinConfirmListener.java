/*
 * Handles the "yes" button of the join dialog by starting a CircleDetailJoinThread, unless the
 * shared loaded flag shows a join is already running.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class JoinConfirmListener implements DialogInterface.OnClickListener {
	final CircleDetailActionListener owner;

	JoinConfirmListener(CircleDetailActionListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (!owner.activity.loaded) {
			owner.activity.loaded = true;
			new CircleDetailJoinThread(owner.activity).start();
		}
	}
}
