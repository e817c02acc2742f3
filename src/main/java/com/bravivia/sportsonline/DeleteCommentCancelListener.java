/*
 * Negative-button handler for the delete-comment confirmation dialog. It only dismisses the
 * dialog, so nothing is sent or changed.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class DeleteCommentCancelListener implements android.content.DialogInterface.OnClickListener {
	final DeleteCommentDialogListener commentMenu;

	DeleteCommentCancelListener(DeleteCommentDialogListener commentMenu) {
		this.commentMenu = commentMenu;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
