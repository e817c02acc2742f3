/*
 * Negative-button handler of the delete-image dialog; it closes the dialog and leaves the image
 * lists untouched.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DeleteImageClickListener owner;

	CancelDeleteListener(DeleteImageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
