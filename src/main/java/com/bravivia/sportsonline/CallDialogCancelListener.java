/*
 * Handles the negative button of the call confirmation dialog by dismissing the dialog and doing
 * nothing else.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	
	final OrderDetailClickListener owner;
	
	CallDialogCancelListener(OrderDetailClickListener owner){
		this.owner = owner;
	}
}
