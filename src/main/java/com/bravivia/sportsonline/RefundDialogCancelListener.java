/*
 * Handles the negative button of the refund confirmation dialog by dismissing the dialog. It keeps
 * a reference to the order-detail listener that created it.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class RefundDialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	
	final OrderDetailClickListener owner;
	
	RefundDialogCancelListener(OrderDetailClickListener owner){
		this.owner = owner;
	}
}
