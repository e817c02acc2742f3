/*
 * Handles the "no" button of the join dialog by dismissing it and closing the whole circle detail
 * activity, not just the dialog.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class JoinCancelListener implements DialogInterface.OnClickListener {
	final CircleDetailActionListener owner;

	JoinCancelListener(CircleDetailActionListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
