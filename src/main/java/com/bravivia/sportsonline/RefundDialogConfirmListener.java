/*
 * Serves as the positive-button handler of the refund confirmation dialog and keeps a reference to
 * the order-detail listener that created it.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class RefundDialogConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	
	final OrderDetailClickListener owner;
	
	RefundDialogConfirmListener(OrderDetailClickListener owner){
		this.owner = owner;
	}
}
